package welnoto.com.bis.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;
import android.view.ViewGroup;

import c.c.b.g;

import welnoto.com.bis.fragment.seatDeck.BaseDeckFragment;
import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;
import welnoto.com.bis.fragment.seatDeck.DeckTwoFragment;
import welnoto.com.bis.model.response.ResultRDR;

/**
 * Pager adapter for seat decks. Both deck fragments get the same seat data, chosen seat and
 * transfer flag.
 */
public final class TicketDeckAdapter extends r {
  private int tabCount;
  private final ResultRDR resultRDR;
  private final String choosenSeatString;
  private final boolean isTransfer;
  private i mCurrentFragment;

  @Override
  public int getCount() {
    return this.tabCount;
  }

  public final i getCurrentFragment() {
    return this.mCurrentFragment;
  }

  @Override
  public i getItem(int position) {
    BaseDeckFragment fragment;
    switch(position) {
      case 0:
        fragment = (BaseDeckFragment)DeckOneFragment.Companion.newInstance(this.resultRDR, this.choosenSeatString, this.isTransfer);
        break;
      case 1:
        fragment = (BaseDeckFragment)DeckTwoFragment.Companion.newInstance(this.resultRDR, this.choosenSeatString, this.isTransfer);
        break;
      default:
        return null;
    }

    return (i)fragment;
  }

  /**
   * Records the fragment now shown so getCurrentFragment can hand it to the host.
   */
  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    c.c.b.i.b(container, "container");
    c.c.b.i.b(object, "object");
    if(this.getCurrentFragment() != object) {
      this.mCurrentFragment = (i)object;
    }

    super.setPrimaryItem(container, position, object);
  }

  /**
   * choosenSeatString may be null, but resultRDR may not.
   */
  public TicketDeckAdapter(n fm, int tabCount, ResultRDR resultRDR, String choosenSeatString, boolean isTransfer) {
    super(fm);
    c.c.b.i.b(fm, "fm");
    c.c.b.i.b(resultRDR, "resultRDR");
    this.tabCount = tabCount;
    this.resultRDR = resultRDR;
    this.choosenSeatString = choosenSeatString;
    this.isTransfer = isTransfer;
  }

  // Default-argument constructor: bit 8 drops the chosen seat, bit 16 clears the transfer flag.
  public TicketDeckAdapter(n fm, int tabCount, ResultRDR resultRDR, String choosenSeatString, boolean isTransfer, int defaultsMask, g marker) {
    // Example: a mask of 24 (8 | 16) gives a null seat and isTransfer false. Other bits have no
    // effect.
    this(fm, tabCount, resultRDR, (defaultsMask & 8) != 0 ? (String)null : choosenSeatString, (defaultsMask & 16) != 0 ? false : isTransfer);
  }
}
