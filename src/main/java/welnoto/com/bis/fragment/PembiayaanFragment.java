/*
 * Fragment built on BaseFragment that inflates the fragment_pembiayaan layout and tags itself
 * FRAGMENT_PEMBIAYAAN when created. Instances are made through newInstance, which attaches an
 * empty argument Bundle. setNewDate takes a date string but only checks that it is not null.
 */
package welnoto.com.bis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import welnoto.com.bis.R;

public final class PembiayaanFragment extends BaseFragment
{
    public static final Companion Companion = new Companion(null);

    @NotNull
    public static final PembiayaanFragment newInstance() {
        return Companion.newInstance();
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // With false the layout is not added to the container here; the returned view is attached
        // by the framework.
        return inflater.inflate(R.layout.fragment_pembiayaan, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is assigned after super.onCreate, so BaseFragment's own onCreate runs before it
        // is set.
        this.setClassTag("FRAGMENT_PEMBIAYAAN");
        this.getArguments();
    }

    public final void setNewDate(@NotNull String newDate) {
        // A null newDate throws here; a non-null value is not stored or used.
        Intrinsics.checkParameterIsNotNull(newDate, "newDate");

    }

    public static final class Companion {
        @NotNull
        public final PembiayaanFragment newInstance() {
            PembiayaanFragment fragment = new PembiayaanFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
