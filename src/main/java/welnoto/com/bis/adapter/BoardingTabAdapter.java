/*
 * Supplies the pages of the boarding tab pager. Position 0 is TicketFragment, 1 ManifestFragment,
 * 2 SeatTransferFragment and 3 PembiayaanFragment, each replaced by DontHaveAccessFragment when
 * its BISSettingPref flag is off. The manifest and seat-transfer pages receive the
 * ArmadaRowTypeDate passed at construction, and setPrimaryItem records the shown page for
 * getCurrentFragment.
 */
package welnoto.com.bis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.fragment.DontHaveAccessFragment;
import welnoto.com.bis.fragment.ManifestFragment;
import welnoto.com.bis.fragment.PembiayaanFragment;
import welnoto.com.bis.fragment.SeatTransferFragment;
import welnoto.com.bis.fragment.TicketFragment;
import welnoto.com.bis.model.BISSettingPref;
import welnoto.com.bis.model.response.ArmadaRowTypeDate;

public final class BoardingTabAdapter extends FragmentPagerAdapter {

  /**
   * Handed unchanged to the manifest and seat-transfer fragments; unlike fm, it is not
   * null-checked.
   */
  private final ArmadaRowTypeDate data;

  public BoardingTabAdapter(FragmentManager fm, int tabCount, ArmadaRowTypeDate data) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    // getCount reports this value, so a tabCount above 4 would make getItem return null for the
    // extra positions.
    this.tabCount = tabCount;
    this.data= data;
  }

  private int tabCount;
  private Fragment mCurrentFragment;


  @Override
  public int getCount() {
    return tabCount;
  }

  public final Fragment getCurrentFragment() {
    return mCurrentFragment;
  }

  @Override
  public Fragment getItem(int position) {

    switch (position) {
      case 0:
        // Each flag is read when the pager asks for a new page, so the flag value at that moment
        // decides whether the real page or the access-denied page is built.
        if (BISSettingPref.INSTANCE.getTicketSales()) {
          return TicketFragment.Companion.newInstance();
        } else {
          return DontHaveAccessFragment.Companion.newInstance();
        }
      case 1:
        if (BISSettingPref.INSTANCE.getManifest()) {
          return ManifestFragment.Companion.newInstance(data);
        } else {
          return DontHaveAccessFragment.Companion.newInstance();
        }
      case 2:
        if (BISSettingPref.INSTANCE.getSeatTransfer()) {
          return SeatTransferFragment.Companion.newInstance(data);
        } else {
          return DontHaveAccessFragment.Companion.newInstance();
        }
      case 3:
        if (BISSettingPref.INSTANCE.getTripFinancing()) {
          return PembiayaanFragment.Companion.newInstance();
        } else {
          return DontHaveAccessFragment.Companion.newInstance();
        }
      default:
        return null;
    }
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Intrinsics.checkParameterIsNotNull(container, "container");
    Intrinsics.checkParameterIsNotNull(object, "object");
    // Records the object being made primary; it is cast to Fragment because getItem only creates
    // fragments.
    if (getCurrentFragment() != object) {
      mCurrentFragment = (Fragment) object;
    }
    super.setPrimaryItem(container, position, object);
  }
}
