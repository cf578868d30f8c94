/*
 * Lists, one abstract method each, the support-library fragments that take part in Dagger
 * injection. Every method name matches a BISFragmentModule_Contribute class in this package that
 * declares that fragment's injector subcomponent and builder, so adding a fragment means adding
 * both a method here and its matching class.
 */
package welnoto.com.bis.di;

import welnoto.com.bis.fragment.BaseFragment;
import welnoto.com.bis.fragment.DontHaveAccessFragment;
import welnoto.com.bis.fragment.FragmentArmada;
import welnoto.com.bis.fragment.FragmentCariKodeBooking;
import welnoto.com.bis.fragment.FragmentReport;
import welnoto.com.bis.fragment.ManifestFragment;
import welnoto.com.bis.fragment.PembiayaanFragment;
import welnoto.com.bis.fragment.SeatTransferFragment;
import welnoto.com.bis.fragment.TicketFragment;
import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;
import welnoto.com.bis.fragment.seatDeck.DeckTwoFragment;

public abstract class BISFragmentModule {
    public abstract BaseFragment contributeBaseFragment();

    public abstract ManifestFragment contributeManifestFragment();

    public abstract TicketFragment contributeTicketFragment();

    public abstract PembiayaanFragment contributePembiayaanFragment();

    public abstract SeatTransferFragment contributeSeatTransferFragment();

    public abstract DontHaveAccessFragment contributeDontHaveAccessFragment();

    /**
     * The companion class follows this method name,
     * BISFragmentModule_ContributeCariKodeBookingFragment, not the fragment's class name.
     */
    public abstract FragmentCariKodeBooking contributeCariKodeBookingFragment();

    public abstract FragmentArmada contributeArmadaFragment();

    public abstract FragmentReport contributeReportFragment();

    /**
     * Both deck fragments come from the seatDeck subpackage, unlike the others listed here.
     */
    public abstract DeckOneFragment contributeDeckOneFragment();

    public abstract DeckTwoFragment contributeDeckTwoFragment();
}
