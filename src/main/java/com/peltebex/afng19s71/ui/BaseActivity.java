/*
 * Base for screens bound through the class's own type argument. onCreate sets the content from
 * initContentView, then finds the binding class by reflection and calls its static bind(View) on
 * the inflated root. Only after that does it register on the EventBus (if isUserEvent says so) and
 * then call init; onDestroy undoes the registration.
 */
package com.peltebex.afng19s71.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB extends ViewBinding> extends FragmentActivity {

    public VB viewBinding;

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract void init();

    public boolean isUserEvent() {
        return false;
    }

    /** The gate before a runtime permission request: every screen of this app may ask. */
    public boolean isPermiss() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(savedInstanceState));
        // The first child of android.R.id.content is the root that setContentView inflated, which
        // is the view bind expects.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        try {
            // Works only when the concrete class extends BaseActivity directly with a type
            // argument. A subclass of such a class has a non-parameterized superclass and fails
            // here with ClassCastException.
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            viewBinding = (VB) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a binding class without bind(View), ends creation
            // with this exception.
            throw new IllegalStateException(e);
        }
        if (isUserEvent()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isUserEvent must answer the same here as in onCreate; otherwise unregister is skipped,
        // or runs for a subscriber that was never registered.
        if (isUserEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
