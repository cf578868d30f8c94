/*
 * Shows the fixed layout fragment_dont_have_access and adds no behaviour beyond BaseFragment.
 * Instances come from newInstance, which attaches an empty argument bundle. onCreate sets the
 * class tag used by BaseFragment and reads the arguments without keeping them.
 */
package welnoto.com.bis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.R;

public final class DontHaveAccessFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    private String param1;
    private String param2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setClassTag("DONT HAVE ACCESS_FRAGMENT");
        this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Intrinsics throws if inflater is null.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dont_have_access, container, false);
    }

    public static final DontHaveAccessFragment newInstance() {
        return DontHaveAccessFragment.Companion.newInstance();
    }

    public static final class Companion {
        public final DontHaveAccessFragment newInstance() {
            DontHaveAccessFragment fragment = new DontHaveAccessFragment();
            Bundle arguments = new Bundle();
            // An empty bundle is set so that getArguments() does not return null for fragments
            // made this way.
            fragment.setArguments(arguments);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
