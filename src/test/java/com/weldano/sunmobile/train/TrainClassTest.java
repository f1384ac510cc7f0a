package com.weldano.sunmobile.train;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Test;

public class TrainClassTest extends AppTestBase {

    @Test
    public void detailShowsResourcesAndSchedule() {
        login("zhangsan", "123456");
        TrainClassDetailActivity a = start(TrainClassDetailActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7101));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        System.out.println("ADAPTER " + rv.getAdapter() + " " + rv.getLayoutManager() + " " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children " + rv.getChildCount());
    }
}
