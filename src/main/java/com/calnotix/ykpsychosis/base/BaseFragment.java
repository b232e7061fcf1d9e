/*
 * Provides a Fragment base that inflates its layout once and returns the same view on later
 * onCreateView calls. Arguments and any saved state are mirrored into a private Intent's extras.
 * Arguments are copied into the saved-state bundle so they come back on restore. Subclasses supply
 * the layout id and may hook onContentReady.
 */
package com.calnotix.ykpsychosis.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds arguments and restored state as extras; setArguments replaces all of them, while
     * restoration adds to them.
     */
    private Intent intent = new Intent();

    View contentView;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        intent.replaceExtras(args);
    }

    protected View createContentView(int id, LayoutInflater inflater, ViewGroup container) {
        return inflateView(this, id, inflater, container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values are merged on top of the argument extras, overwriting equal keys.
            intent.putExtras(savedInstanceState);
        }
        // the content view is inflated only once and reused afterwards
        if (this.contentView == null) {
            contentView = createContentView(getLayoutId(), inflater, container);
            // Called once, right after the first inflation, so setup code there doesn't repeat
            // when the view is reused.
            onContentReady(contentView);
        }
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getArguments() != null) {
            outState.putAll(getArguments());
        }
        super.onSaveInstanceState(outState);
    }

    protected void onContentReady(View contentView) {

    }

    protected abstract int getLayoutId();

    public static View inflateView(Fragment fragment, int layoutId, LayoutInflater inflater, ViewGroup container) {
        // Inflates with attachToRoot false, so the view is returned unattached and the framework
        // adds it to the container.
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Makes the text view visible and sets the text, turning null into an empty string; a null
     * text view is ignored.
     */
    public static void showText(TextView textView, String text) {
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text == null ? "" : text);
        }
    }
}
