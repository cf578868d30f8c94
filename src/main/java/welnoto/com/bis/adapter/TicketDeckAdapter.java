/*
 * Supplies seat-deck pages for a pager. Position 0 builds a DeckOneFragment and 1 a
 * DeckTwoFragment, both from the same ResultRDR, chosen-seat string and transfer flag, while any
 * other position returns null. tabCount sets how many pages the pager requests, so a value of 1
 * shows only the first deck, and setPrimaryItem keeps the displayed fragment available through
 * getCurrentFragment.
 */
package welnoto.com.bis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.fragment.seatDeck.BaseDeckFragment;
import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;
import welnoto.com.bis.fragment.seatDeck.DeckTwoFragment;
import welnoto.com.bis.model.response.ResultRDR;

public final class TicketDeckAdapter extends FragmentPagerAdapter {
  private int tabCount;
  private final ResultRDR resultRDR;
  /**
   * May be null; it is passed on to both deck fragments as is.
   */
  private final String choosenSeatString;
  private final boolean isTransfer;
  private Fragment mCurrentFragment;

  @Override
  public int getCount() {
    return this.tabCount;
  }

  public final Fragment getCurrentFragment() {
    return this.mCurrentFragment;
  }

  @Override
  public Fragment getItem(int position) {
    BaseDeckFragment fragment;
    switch(position) {
      case 0:
        // A new fragment is built per request with the same three inputs, so both decks see
        // identical seat and transfer state.
        fragment = DeckOneFragment.Companion.newInstance(this.resultRDR, this.choosenSeatString, this.isTransfer);
        break;
      case 1:
        fragment = DeckTwoFragment.Companion.newInstance(this.resultRDR, this.choosenSeatString, this.isTransfer);
        break;
      default:
        return null;
    }

    return fragment;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Intrinsics.checkParameterIsNotNull(container, "container");
    Intrinsics.checkParameterIsNotNull(object, "object");
    // Records the fragment being made primary; the cast holds because getItem only returns
    // fragments.
    if(this.getCurrentFragment() != object) {
      this.mCurrentFragment = (Fragment)object;
    }

    super.setPrimaryItem(container, position, object);
  }

  public TicketDeckAdapter(FragmentManager fm, int tabCount, ResultRDR resultRDR, String choosenSeatString, boolean isTransfer) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    Intrinsics.checkParameterIsNotNull(resultRDR, "resultRDR");
    this.tabCount = tabCount;
    this.resultRDR = resultRDR;
    this.choosenSeatString = choosenSeatString;
    this.isTransfer = isTransfer;
  }

  // No chosen seat, not a transfer (Kotlin callers pass only the first three arguments).
  public TicketDeckAdapter(FragmentManager fm, int tabCount, ResultRDR resultRDR) {
    this(fm, tabCount, resultRDR, (String)null, false);
  }

  // Default-argument constructor: bit 8 drops the chosen seat, bit 16 clears the transfer flag.
  public TicketDeckAdapter(FragmentManager fm, int tabCount, ResultRDR resultRDR, String choosenSeatString, boolean isTransfer, int defaultsMask, DefaultConstructorMarker marker) {
    // Example: a mask of 24 sets both bits, giving a null seat and false; a mask of 8 drops only
    // the seat and keeps isTransfer as passed.
    this(fm, tabCount, resultRDR, (defaultsMask & 8) != 0 ? (String)null : choosenSeatString, (defaultsMask & 16) != 0 ? false : isTransfer);
  }
}
