/*
 * Triggers the next page load when a linearly laid-out list is scrolled to its end. Subclasses
 * report loading and last-page state and perform the load, and onScrolled calls loadMoreItems only
 * when neither state blocks it. The layout manager is swappable through setLayoutManager.
 */
package welnoto.com.bis.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class PaginationLLScrollListener extends RecyclerView.OnScrollListener {

  private LinearLayoutManager layoutManager;

  public abstract boolean isLoading();

  public abstract void loadMoreItems();

  public abstract boolean isLastPage();

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
    if (!isLoading() && !isLastPage()) {
      // For example, 5 visible children starting at position 15 with 20 items gives 20 >= 20, so a
      // load starts. A first position of -1, meaning nothing is visible, never loads.
      if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
        loadMoreItems();
      }
    }
  }

  public final LinearLayoutManager getLayoutManager() {
    return layoutManager;
  }

  public final void setLayoutManager(LinearLayoutManager layoutManager) {
    Intrinsics.checkParameterIsNotNull(layoutManager, "<set-?>");
    this.layoutManager = layoutManager;
  }

  public PaginationLLScrollListener(LinearLayoutManager layoutManager) {
    super();
    Intrinsics.checkParameterIsNotNull(layoutManager, "layoutManager");
    this.layoutManager = layoutManager;
  }
}
