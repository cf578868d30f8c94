/*
 * Draws a bus seat deck in a RecyclerView, where each item's layout position code decides its icon
 * and whether it can be tapped. The constructor takes seat label arrays for subPoAvailable, sold,
 * booked and already chosen seats. onBindViewHolder filters items by code and hands seats, smoking
 * rooms and toilets to setupHolder, which picks the icon and listener from those lists. Selection
 * state lives in the SelectableAdapter base, keyed by adapter position. A tap toggles it, limited
 * by BISSeatPrefModel's seats left unless in transfer mode, and reports the count and label to the
 * host.
 */
package welnoto.com.bis.adapter.deck;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import welnoto.com.bis.R;
import welnoto.com.bis.model.BISSeatPrefModel;
import welnoto.com.bis.model.deck.AbstractSeatItem;
import welnoto.com.bis.model.deck.SeatCenterItem;
import welnoto.com.bis.model.deck.SeatEdgeItem;

public class BusLayoutAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
	private final static int MAX_SEAT_SELECTED = 4;

	/**
	 * When true, a tap toggles the seat whatever the seats-left count is.
	 */
	public boolean isTransfer = false;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<AbstractSeatItem> mItems;
	private OnSeatSelected mOnSeatSelected;
	private DynamicHeight dynamicHeight;
	private List<String> choosenSeats = new ArrayList<>();
	/**
	 * A seat label must be in this list and absent from tripSoldSeats to get a click listener.
	 */
	private List<String> subPoAvailableSeats;
	private List<String> tripSoldSeats;
	/**
	 * Booked labels get the booked icon and no listener, even when they pass the available check.
	 */
	private List<String> tripBookedSeats = new ArrayList<>();
	/**
	 * Positions already preselected from choosenSeats. This stops a later rebind from flipping
	 * them back off, since putSelectedItems toggles rather than sets.
	 */
	private ArrayList<Integer> choosenSeatIndexes = new ArrayList<>();

	public BusLayoutAdapter(Context context, List<AbstractSeatItem> dataSource, String[] subPoAvailable, String[] tripSold,
							String[] tripBooked, String[] choosenSeat, Boolean isTransfer) {
		// The context must implement both OnSeatSelected and DynamicHeight, or these casts throw
		// ClassCastException. Every array must be non-null, because Arrays.asList needs an array
		// and returns a fixed-size view of it.
		mOnSeatSelected = (OnSeatSelected) context;
		dynamicHeight = (DynamicHeight) context;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mItems = dataSource;
		subPoAvailableSeats = Arrays.asList(subPoAvailable);
		tripSoldSeats = Arrays.asList(tripSold);
		tripBookedSeats = Arrays.asList(tripBooked);
		choosenSeats = Arrays.asList(choosenSeat);
		this.isTransfer = isTransfer;
	}

	/**
	 * Replaces only the available and sold lists and notifies nothing. Items on screen keep their
	 * old look until the caller triggers a rebind.
	 */
	public void setContentSeat(String[] subPoAvailable, String[] tripSold){
			subPoAvailableSeats = Arrays.asList(subPoAvailable);
			tripSoldSeats = Arrays.asList(tripSold);
	}



	@Override
	 public int getItemViewType(int position) {
		// Type 0 gives a CenterViewHolder and 1 an EdgeViewHolder; any other type gets an empty
		// placeholder view.
		return mItems.get(position).getType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// "D" is drawn here and "V" is left untouched. "-S-", "-R" and "-T" go to setupHolder, and
		// any other code returns early, so a recycled view keeps whatever it showed before.
		String layoutPosition = mItems.get(position).getLayoutPosition();
		int viewType = mItems.get(position).getType();
		boolean isSeatAvailable = false;
		boolean isBlind = false;
		boolean isWheel = false;

		//if steering wheel
		if ("D".equals(layoutPosition)) {
			// A "D" item must have view type 1, or this cast fails.
			EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
			final SeatEdgeItem item = (SeatEdgeItem) mItems.get(position);

			edgeHolder.imgSeat.setImageResource(R.drawable.ic_steering_wheel);
			edgeHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
			edgeHolder.seatNumberText.setText("");
			isWheel = true;
		} else if ("V".equals(layoutPosition)) {
			isBlind = true;
		} else if ("-S-".equals(layoutPosition)) { //if seat
			isSeatAvailable = true;
		} else if ("-R".equals(layoutPosition)) { // if smoking
			// Only "-S-" sets isSeatAvailable, so smoking rooms and toilets always reach
			// setupHolder's non-clickable branch.
			isSeatAvailable = false;
		} else if ("-T".equals(layoutPosition)) { // if toilet
			isSeatAvailable = false;
		} else {
			return;
		}

		if (!isBlind && !isWheel) {
            /*
            Set the default view
             */
			setupHolder(viewType, isSeatAvailable, position, holder, layoutPosition);
		}
	}

	/**
	 * The center and edge branches run the same logic on different holder classes. A seat is
	 * clickable only if its code is "-S-", its label is in subPoAvailableSeats and it is not in
	 * tripSoldSeats. A clickable seat shows booked first, then chosen, then available. Anything
	 * else loses its listener and gets an icon by code; a "-S-" seat that fails the check is shown
	 * as sold with its label.
	 */
	private void setupHolder (int viewType, boolean isSeatAvailable, final int position, RecyclerView.ViewHolder holder, String layoutPosition) {
		if (viewType == 0) {
			CenterViewHolder centerHolder = (CenterViewHolder) holder;
			final SeatCenterItem item = (SeatCenterItem) mItems.get(position);

			// Cleared first because a recycled holder may still carry a label; only the seat
			// branches set it again.
			centerHolder.seatNumberText.setText("");
			if (isSeatAvailable && subPoAvailableSeats.contains(mItems.get(position).getLabel()) && !tripSoldSeats.contains(mItems.get(position).getLabel())) {
				centerHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deselecting is always allowed. For example, with zero seats left, no
						// transfer mode and the seat unselected, nothing toggles, but the listener
						// still receives the unchanged count.
						if (isTransfer || (BISSeatPrefModel.INSTANCE.getSeatLeft() > 0) || isSelected(position)) {
							toggleSelection(position);
						}
						mOnSeatSelected.onSeatSelected(getSelectedItemCount(), mItems.get(position).getLabel());
					}
				});
				if (tripBookedSeats.contains(mItems.get(position).getLabel())) {
					centerHolder.imgSeat.setImageResource(R.drawable.ic_seat_booked);
					centerHolder.imgSeat.setOnClickListener(null);
				} else if (choosenSeats.contains(mItems.get(position).getLabel()) && !choosenSeatIndexes.contains(position)) {
					choosenSeatIndexes.add(position); //simpan sebagai choosen seat
					putSelectedItems(position); //add to selected
					centerHolder.imgSeat.setImageResource(R.drawable.ic_seat_selected);
				} else {
					centerHolder.imgSeat.setImageResource(R.drawable.ic_seat_available);
				}
				centerHolder.seatNumberText.setText(mItems.get(position).getLabel());
			} else {
				centerHolder.imgSeat.setOnClickListener(null);
				if ("-R".equals(layoutPosition)) {
					centerHolder.imgSeat.setImageResource(R.drawable.ic_smoking_room);
				} else if ("-T".equals(layoutPosition)) {
					centerHolder.imgSeat.setImageResource(R.drawable.ic_toilet);
				} else if("-S-".equals(layoutPosition)) {
					centerHolder.imgSeat.setImageResource(R.drawable.ic_seat_sold);
					centerHolder.seatNumberText.setText(mItems.get(position).getLabel());
				}
			}
			// The overlay follows the base selection state for every center item, including ones
			// that cannot be tapped.
			centerHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);

		} else if (viewType == 1){
			// Same steps as the center branch, applied to the edge holder.
			EdgeViewHolder edgeHolder = (EdgeViewHolder) holder;
			final SeatEdgeItem item = (SeatEdgeItem) mItems.get(position);

			edgeHolder.seatNumberText.setText("");
			if (isSeatAvailable && subPoAvailableSeats.contains(mItems.get(position).getLabel()) && !tripSoldSeats.contains(mItems.get(position).getLabel())) {
				edgeHolder.imgSeat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isTransfer || (BISSeatPrefModel.INSTANCE.getSeatLeft() > 0) || isSelected(position)) {
							toggleSelection(position);
						}
						mOnSeatSelected.onSeatSelected(getSelectedItemCount(), mItems.get(position).getLabel());
					}
				});
				if (tripBookedSeats.contains(mItems.get(position).getLabel())) {
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_seat_booked);
					edgeHolder.imgSeat.setOnClickListener(null);
				} else if (choosenSeats.contains(mItems.get(position).getLabel()) && !choosenSeatIndexes.contains(position)) {
					choosenSeatIndexes.add(position); //simpan sebagai choosen seat
					putSelectedItems(position); //add to selected
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_seat_selected);
				} else {
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_seat_available);
				}
				edgeHolder.seatNumberText.setText(mItems.get(position).getLabel());
			} else {
				edgeHolder.imgSeat.setOnClickListener(null);
				if ("-R".equals(layoutPosition)) {
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_smoking_room);
				} else if ("-T".equals(layoutPosition)) {
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_toilet);
				} else if("-S-".equals(layoutPosition)) {
					edgeHolder.imgSeat.setImageResource(R.drawable.ic_seat_sold);
					edgeHolder.seatNumberText.setText(mItems.get(position).getLabel());
				}
			}
			edgeHolder.imgSeatSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		// Both seat types inflate the same layout; only the holder class differs.
		if (viewType == 0) {
			View v = mLayoutInflater.inflate(R.layout.deck_list_seat, parent, false);
			holder = new CenterViewHolder(v);
		} else if (viewType == 1) {
			View v = mLayoutInflater.inflate(R.layout.deck_list_seat, parent, false);
			holder = new EdgeViewHolder(v);
		} else {
			View v = new View(mContext);
			holder = new EmptyViewHolder(v);
		}

		return holder;
	}


	@Override
	public int getItemCount() {
		// A null item list counts as empty.
		if (mItems != null) {
			return mItems.size();
		} else {
			return 0;
		}
	}

	public interface DynamicHeight {
		void HeightChange (int seatType, int row);
	}

	/**
	 * Called on each tap of a clickable seat, with the selected count after the tap and the tapped
	 * seat's label.
	 */
	public interface OnSeatSelected {
		void onSeatSelected(int selectedCount, String label);
	}


	private static class EmptyViewHolder extends RecyclerView.ViewHolder {

		public EmptyViewHolder(View v) {
			super(v);
		}
	}

	/**
	 * Holds the seat icon, the selected overlay and the label, found by id in deck_list_seat.
	 */
	private static class CenterViewHolder extends RecyclerView.ViewHolder {
		ImageView imgSeat;
		private final ImageView imgSeatSelected;
		TextView seatNumberText;

		public CenterViewHolder(View v) {
			super(v);
			imgSeat = (ImageView) v.findViewById(R.id.deck_img_seat);
			imgSeatSelected = (ImageView) v.findViewById(R.id.deck_img_seat_selected);
			seatNumberText = (TextView) v.findViewById(R.id.deck_seat_number_text);
		}
	}

	private static class EdgeViewHolder extends RecyclerView.ViewHolder {
		ImageView imgSeat;
		private final ImageView imgSeatSelected;
		TextView seatNumberText;

		public EdgeViewHolder(View v) {
			super(v);
			imgSeat = (ImageView) v.findViewById(R.id.deck_img_seat);
			imgSeatSelected = (ImageView) v.findViewById(R.id.deck_img_seat_selected);
			seatNumberText = (TextView) v.findViewById(R.id.deck_seat_number_text);
		}
	}

	/**
	 * Replaces the listener that the constructor took from the context.
	 */
	public void setmOnSeatSelected(OnSeatSelected mOnSeatSelected) {
		this.mOnSeatSelected = mOnSeatSelected;
	}

	/**
	 * Seat listeners call mOnSeatSelected without a null check, so call this only once seats can
	 * no longer be tapped.
	 */
	public void removeOnSeatSelected() {
		this.mOnSeatSelected = null;
		this.dynamicHeight = null;
	}

	/**
	 * Returns the field itself rather than a copy. It holds the positions preselected from the
	 * constructor's choosenSeat labels.
	 */
	public ArrayList<Integer> getChoosenSeatIndexes() {
		return choosenSeatIndexes;
	}
}
