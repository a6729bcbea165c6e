/*
 * Base for the app list screens: it builds a grid with an empty hint, a loading overlay and
 * pull-to-refresh, then lets a subclass create its presenter and supply the empty text and reload.
 * The fragment serves as the presenter's view. The presenter pushes adapters, dialogs and loading
 * state back through these methods, while grid taps and the main screen's batch and edit calls are
 * passed forward to it. Views are found in onCreateView before the presenter is made.
 */
package com.miritix.apphibernation.view.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.presenter.AppManagePresenter;
import com.miritix.apphibernation.support.appdialog.AppActionDialog;
import com.miritix.apphibernation.support.appdialog.AppActionListener;
import com.miritix.apphibernation.support.util.DialogUtils;

public abstract class AbstractListFragment<T extends AppManagePresenter> extends Fragment
        implements AdapterView.OnItemClickListener,
        PresenterView, ListScreen {

    protected GridView gridView;
    protected TextView emptyText;
    protected RelativeLayout loadingLayout;
    protected T presenter;
    /**
     * The action dialog now open, if any; subclasses cancel it before building another.
     */
    protected AppActionDialog dialog;
    /**
     * Made in a field initializer, so it exists before onCreateView; it reads the presenter only
     * when a dialog button is clicked.
     */
    protected AppActionListener listCallback = new ListCallback(this);
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void runBatch() {
        // The presenter stays null until onCreateView has called createPresenter, so a batch
        // before that does nothing.
        if (presenter != null) {
            presenter.runBatch();
        }
    }

    @Override
    public void setEditMode(boolean edit) {
        if (presenter != null) {
            presenter.setEditMode(edit);
        }
    }

    @Override
    public void showLoading() {
        // Needs onCreateView to have run first; before that loadingLayout is null.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so container plays no part in building the view.
        View view = View.inflate(getActivity(), R.layout.abstract_list_fragment, null);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        // The grid shows emptyText in its place whenever its adapter has no items.
        gridView.setEmptyView(emptyText);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));

        // Runs after emptyText is found and before the presenter exists, so subclasses may only
        // touch views here.
        setEmptyText();
        // Last step, so every view field is already set by the time a presenter exists and can
        // call back into this fragment.
        createPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter made in onCreateView observes one of the two shared lists until then.
        AppManager.getInstance().getEnabledApps().deleteObserver(presenter);
        AppManager.getInstance().getDisabledApps().deleteObserver(presenter);
    }

    protected void stopRefreshing() {
        // Guards calls made before onCreateView has found the refresh layout.
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showDialog(int messageId, DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showDialogFromResources(getActivity(), R.string.dialog_title_hint,
                messageId, onClickListener, null, true);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    protected abstract void loadData();

    protected abstract void createPresenter();

    protected abstract void setEmptyText();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (presenter != null) {
            presenter.onItemClick(position);
        }
    }
}
