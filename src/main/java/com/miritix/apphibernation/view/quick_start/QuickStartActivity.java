package com.miritix.apphibernation.view.quick_start;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.presenter.quickstart.QuickStartPresenter;

/**
 * The quick start screen that the home-screen shortcut opens: the disabled apps in a grid; a tap
 * enables the app, starts it and closes the screen.
 */
public class QuickStartActivity extends Activity implements QuickStartView {
    QuickStartPresenter presenter;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_start);
        gridView = (GridView) findViewById(R.id.quick_start_grid);
        gridView.setOnItemClickListener(new QuickStartClickListener(this));
        presenter = new QuickStartPresenter(this);
        presenter.attachAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter observes the disabled apps only as long as this screen lives.
        AppManager.getInstance().getDisabledApps().deleteObserver(presenter);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }
}
