/*
 * Supplies guide pages through the convenientbanner Holder interface. createView inflates
 * main_adp_guide and keeps its ViewHolder in a field, and UpdateUI then fills that same holder, so
 * createView must run before UpdateUI on each instance. Every page shows its image. Only the page
 * whose position equals lastPage shows the try button, which leads to the login screen.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.utils.eventbus.GuideMsgEvent;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;

import org.greenrobot.eventbus.EventBus;

public class GuideHolderView implements Holder<Integer> {
    /**
     * Position of the page that gets the try button; it is compared with the position passed to
     * UpdateUI.
     */
    private int lastPage;
    private ViewHolder viewHolder;

    public GuideHolderView(int lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.main_adp_guide, null);
        viewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, Integer Id) {
        // For example, with lastPage 3, positions 0 to 2 hide the button and position 3 shows it.
        if (lastPage == position) {
            viewHolder.btnTryGuide.setVisibility(View.VISIBLE);
            viewHolder.btnTryGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On click, the first-use state is saved through saveFristUser before
                    // LoginActivity opens with isShowWelcome set to true. A GuideMsgEvent is then
                    // posted on the default EventBus.
                    AppActionImpl.saveFristUser(context);
                    Intent it = new Intent(context, LoginActivity.class);
                    it.putExtra("isShowWelcome", true);
                    context.startActivity(it);
                    EventBus.getDefault().post(new GuideMsgEvent());
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes up no space on the other
            // pages.
            viewHolder.btnTryGuide.setVisibility(View.GONE);
        }
        // Id is used directly as a drawable resource id.
        viewHolder.ivImgGuide.setImageResource(Id);
    }

    static class ViewHolder {
        @BindView(R.id.iv_img_guide)
        ImageView ivImgGuide;
        @BindView(R.id.btn_try_guide)
        ImageButton btnTryGuide;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
