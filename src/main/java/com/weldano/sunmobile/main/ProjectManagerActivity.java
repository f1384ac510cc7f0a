/*
 * Shows the project list in a draggable grid and lets the user pick the active project. Data flows
 * through shared static fields in AppConstants. requestData replaces projectEntityList with the
 * server result and builds the adapter over it, and a drag reorders that same list and sets
 * isProjectChanged. A click stores the chosen entry in selectProjectEntity, passes it to
 * setLoggedInProject and posts a sticky ProjectMsgEvent with its id; a sticky
 * StudyInfoViewMsgEvent triggers a reload.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.main.adapter.MainProjectAdapter;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.eventbus.StudyInfoViewMsgEvent;
import com.weldano.sunmobile.utils.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类功能： 首页-项目管理
 */
public class ProjectManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.main_grid_view)
    DynamicGridView mainGridView;

    private IAppAction mIAppAction;

    private MainProjectAdapter mMainProjectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_projectmanager;
    }

    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void initWidget() {
        mainGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Remove-then-insert moves one entry so the list matches the grid order, which
                // onItemClick depends on. Example: [A, B, C] moved from 0 to 2 becomes [B, C],
                // then [B, C, A].
                ProjectEntity mProjectEntity = AppConstants.projectEntityList.remove(oldPosition);
                AppConstants.projectEntityList.add(newPosition, mProjectEntity);
                // 标记项目列表顺序已发生变化
                AppConstants.isProjectChanged = true;
                // 当有拖动效果发生的时候让该页面退出编辑状态
                mainGridView.stopEditMode();
            }
        });

        mainGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning true consumes the long press, so it does not also produce an item
                // click.
                mainGridView.startEditMode(position);
                return true;
            }
        });

        mainGridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                // Dropping an item also leaves edit mode, as a position change does above.
                mainGridView.stopEditMode();
            }
        });

        mainGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // mIAppAction must exist before requestData and onItemClick use it.
        mIAppAction = new AppActionImpl(this);
        requestData();
    }

    // 请求数据
    public void requestData(){
        mIAppAction.getProjectList(new IActionCallbackListener<ProjectListApiResponse>() {

            @Override
            public void onSuccess(ProjectListApiResponse result, Object... loadMoreTag) {
                // Each success replaces the shared list and creates a new adapter, so any earlier
                // drag order is replaced by the server's order.
                AppConstants.projectEntityList = (ArrayList<ProjectEntity>) result.getProjectList();
                mMainProjectAdapter = new MainProjectAdapter(ProjectManagerActivity.this, AppConstants.projectEntityList);
                mainGridView.setAdapter(mMainProjectAdapter);
            }

            // On failure the grid and the shared list keep what they had before.
            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(StudyInfoViewMsgEvent studyInfoViewMsgEvent) {
        // Reloads the whole list, with the same effect as the first request.
        requestData();
    }

    // 项目列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes projectEntityList directly, so it is valid only while the list matches
        // the grid's order.
        AppConstants.selectProjectEntity = AppConstants.projectEntityList.get(position);
        // The event is posted sticky, so a subscriber that registers later still receives the
        // latest selection.
        mIAppAction.setLoggedInProject(AppConstants.selectProjectEntity);
        // 发送选中项目的粘性事件
        EventBus.getDefault().postSticky(new ProjectMsgEvent(AppConstants.selectProjectEntity.getId()));
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
