/*
 * Shows recap manifests in a dialog fragment as a vertical RecyclerView list, one row per
 * RecapManifest. The adapter exists from construction, so setRecap can fill it before or after the
 * view is built. onActivityCreated then connects that adapter and a new LinearLayoutManager to the
 * RecyclerView with id manifest_trayek_rv in the inflated layout. Instances come from newInstance,
 * which attaches an empty argument Bundle. llManager is set only when onActivityCreated runs with
 * an activity attached, and getLlManager throws until then.
 */
package welnoto.com.bis.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import welnoto.com.bis.R;
import welnoto.com.bis.adapter.manifestTrayekViewHolder.ManifestTrayekChildList;
import welnoto.com.bis.model.response.RecapManifest;

public final class FragmentManifestTrayek 
	extends DialogFragment 
{
	
	/**
	 * Holds the factory method; it is built through the marker constructor with null.
	 */
	public static final Companion Companion = new Companion(null);
	
	@NotNull
	public LinearLayoutManager llManager;
	
	/**
	 * Created with the fragment and kept for its whole life, so rows passed to setRecap before the
	 * view exists are shown once the list is attached.
	 */
	@NotNull
	private final GroupAdapter<ViewHolder> trayekAdapter = new GroupAdapter<>();
	
	@NotNull
	public static final FragmentManifestTrayek newInstance() 
	{
		return Companion.newInstance();
	}
	
	@Override
	public void onActivityCreated(@Nullable 
    Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
	    FragmentActivity activity = this.getActivity();
	    if (activity != null) 
	    {
		    // The list is vertical and false keeps normal item order. It is built only when
		    // an activity is attached; otherwise llManager stays unset.
		    this.llManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		    View root = this.getView();
		    RecyclerView recyclerView = root.findViewById(R.id.manifest_trayek_rv);
		    if (recyclerView != null) 
		    {
			    LinearLayoutManager layoutManager = this.llManager;
			    if (layoutManager == null) 
			    {
				    Intrinsics.throwUninitializedPropertyAccessException("llManager");
			    }
			
			    recyclerView.setLayoutManager(layoutManager);
		    }
		    root = this.getView();
		    recyclerView = root.findViewById(R.id.manifest_trayek_rv);
		    if (recyclerView != null) 
		    {
			    recyclerView.setAdapter(this.trayekAdapter);
		    }
	    }
    }
	
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }
	
	@Override
	@Nullable
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
    {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Passing false leaves the container unchanged; the framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_manifest_trayek, container, false);
    }
	
	
	public final void setRecap(@NotNull List<RecapManifest> recapList) 
    {
        Intrinsics.checkParameterIsNotNull(recapList, "recapList");
		// Clearing first makes each call replace the rows rather than append: a call with 3 recaps
		// and then one with 2 leaves 2 rows, and an empty list leaves none.
		this.trayekAdapter.clear();
		GroupAdapter<ViewHolder> adapter = this.trayekAdapter;
		Iterable<RecapManifest> recaps = recapList;
		// collectionSizeOrDefault uses the list size as the initial capacity and falls back to 10
		// only for an Iterable that is not a Collection, so 3 recaps give capacity 3.
		Collection<ManifestTrayekChildList> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recaps, 10));
		Iterator<RecapManifest> iterator = recaps.iterator();
		
		while(iterator.hasNext()) 
		{
			RecapManifest manifest = iterator.next();
			ManifestTrayekChildList child = new ManifestTrayekChildList(manifest);
			items.add(child);
		}
		// All rows are added in one call, in the order of recapList.
		adapter.addAll(items);
	}
	
	@NotNull
	public final LinearLayoutManager getLlManager() 
	{
        // Reading the field before onActivityCreated has set it throws an uninitialized-property
        // exception that names llManager.
        LinearLayoutManager manager = this.llManager;
        if (manager == null) 
        {
            Intrinsics.throwUninitializedPropertyAccessException("llManager");
        }

        return manager;
     }
	
	public final void setLlManager(@NotNull LinearLayoutManager llManager) 
	{
        Intrinsics.checkParameterIsNotNull(llManager, "<set-?>");
        this.llManager = llManager;
    }
	
	@NotNull
	public final GroupAdapter<ViewHolder> getTrayekAdapter() 
	{
		return this.trayekAdapter;
	}
	
	  public static final class Companion 
	  {
		    private Companion() 
		    {
		    }
		
		    public Companion(DefaultConstructorMarker marker) 
		    {
		        this();
		    }
		 
	        @NotNull
		    public final FragmentManifestTrayek newInstance() 
		    {
		        FragmentManifestTrayek fragment = new FragmentManifestTrayek();
		        Bundle args = new Bundle();
		        // The fragment's arguments are this Bundle, so getArguments returns it rather than
		        // null.
		        fragment.setArguments(args);
		        return fragment;
		    }
	  }
	
}
