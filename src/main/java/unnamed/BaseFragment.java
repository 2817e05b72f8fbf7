/*
 * Base for fragments that inflate a layout chosen by the subclass, bind views with ButterKnife and
 * then pass the root view to initViews. onAttach stores the context that openActivity, showToast
 * and the startActivity override use, so those calls need the fragment to be attached first. After
 * inflation, onCreateView also fetches the EventTracker instance and measures the default display
 * into screenSize.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Point screenSize;
    public EventTracker eventLogger;
    protected Context context;

    protected BaseFragment() {
    }

    abstract protected Integer getLayoutId();

    abstract protected void initViews(View rootView);

    public void openActivity(Class className) {
        context.startActivity(new Intent(context, className));
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onSaveInstanceState(savedInstanceState);
        View rootView = null;
        try {
            // A null layout id or any exception from inflation, binding or initViews is printed,
            // not thrown. The method then returns what rootView holds: null if inflation failed,
            // or the inflated view if binding or initViews failed.
            rootView = inflater.inflate(getLayoutId().intValue(), container, false);
            ButterKnife.bind(this, rootView);
            initViews(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        eventLogger = EventTracker.getInstance();
        // screenSize is filled only after initViews has run, so initViews cannot read it yet.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        return rootView;
    }

    @Override
    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
