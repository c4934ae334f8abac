/*
 * A base fragment that subclasses extend by giving a layout id and overriding empty hooks, which
 * the lifecycle callbacks call in a fixed order. Injection runs in onAttach, before onCreate and
 * onCreateView, so injected fields such as appSettings are set before any hook reads them. The
 * Unbinder returned by ButterKnife is held from onCreateView until onDestroyView releases the
 * bound views.
 */
package travel.minskguide.geotag.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.export.AppSettings;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import travel.minskguide.geotag.GeoTagApp;

/**
 * Every fragment's base: injects on attach, inflates the layout, binds the views and runs the
 * presenter hook in onCreateView, then the view, listener and data hooks once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set from the runtime subclass, so it holds that subclass's simple name, not BaseFragment.
     */
    protected String tag = getClass().getSimpleName();

    public AppSettings appSettings;

    protected Object basePresenter;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * requireActivity throws while the fragment is detached, so this must run from onAttach or
     * later.
     */
    protected void injectDependencies() {
        ((GeoTagApp) requireActivity().getApplicationContext()).getAppComponent().injectBaseFragment(this);
    }

    protected void initPresenter() {
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectDependencies();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second onDestroyView from unbinding again, which the
        // bindings refuse with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showMessage(@StringRes int resId) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
