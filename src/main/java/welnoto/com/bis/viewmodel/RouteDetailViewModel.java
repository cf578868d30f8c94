/*
 * Holds the state of a route's seat-selection screen: route detail, per-deck seat prices and the
 * seats the user has picked. getRouteDetail and getBusSeatPrice fetch from BISRepository on the io
 * scheduler and handle results on the Android main thread. The first reports through a callback
 * and stores ResultRDR, while the second fills the two price maps without telling the caller.
 * putSeatOrder toggles seats per deck under BISConstant.MAX_SEAT_BOOKED and records seats left in
 * BISSeatPrefModel. getSeatAndPriceMapped then joins the selection with whatever the price maps
 * hold at that moment, so prices should be loaded first.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import kotlin.Unit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import welnoto.com.bis.model.BISPrefModel;
import welnoto.com.bis.model.BISSeatPrefModel;
import welnoto.com.bis.model.response.ResponseDetailRouteModel;
import welnoto.com.bis.model.response.ResultRDR;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISConstant;
import welnoto.com.bis.util.BISLog;

public final class RouteDetailViewModel extends ViewModel {
   private final BISRepository bisRepository;
   /**
    * Selected seats keyed by deck number; the default LinkedHashMap keeps decks in first-selection
    * order, which sets the output order of getSeatAndPriceMapped.
    */
   private Map<Integer, List<String>> dataSelectedSeat;
   /**
    * Seat label to price for the first deck, filled by getBusSeatPrice; in getSeatAndPriceMapped
    * these prices take precedence over second-deck ones.
    */
   private Map<String, Integer> firstDeckPrices;
   private ResultRDR resultRDR;
   private Map<String, Integer> secondDeckPrices;

   public RouteDetailViewModel(BISRepository bisRepository) {
      super();
      this.bisRepository = bisRepository;
      this.dataSelectedSeat = new LinkedHashMap<>();
      this.firstDeckPrices = new LinkedHashMap<>();
      this.secondDeckPrices = new LinkedHashMap<>();
   }

   public final BISRepository getBisRepository() {
      return this.bisRepository;
   }

   /**
    * Returns nothing and has no callback: results only land in the two price maps, and failures
    * are only logged by SeatPriceErrorHandler. Entries are added to the existing maps without
    * clearing them, so a seat priced earlier keeps its old price unless the new response names it
    * again.
    */
   public final void getBusSeatPrice(String departureDate, String routeId) {
      Consumer<JsonObject> onSuccess = new Consumer<JsonObject>() {
         @Override
         public final void accept(JsonObject jObj) {
            if (jObj != null) {
               // error and message must be present, since get returns null for a missing key and
               // the call on it then throws; RxJava's subscribe routes that exception to the error
               // consumer.
               boolean isError = jObj.get("error").getAsBoolean();
               jObj.get("message").getAsString();
               if (!isError) {
                  JsonElement result = jObj.get("result");
                  if (result != null) {
                     // A result that is present but not a JSON object is only logged as a parsing
                     // error.
                     if (result instanceof JsonObject) {
                        JsonObject resultObj = result.getAsJsonObject();
                        if (resultObj == null) {
                           return;
                        }

                        // The firstDeck key must exist or this call throws; a JSON null skips the
                        // deck. Each entry maps a seat label to an integer price, for example
                        // {"A1": 120} puts A1 to 120.
                        if (!resultObj.get("firstDeck").isJsonNull()) {
                           JsonElement firstDeck = resultObj.get("firstDeck");
                           if (firstDeck != null) {
                              JsonObject firstDeckObj = firstDeck.getAsJsonObject();
                              if (firstDeckObj != null) {
                                 for (Map.Entry<String, JsonElement> entry : firstDeckObj.entrySet()) {
                                    RouteDetailViewModel.this.getFirstDeckPrices().put(entry.getKey(), entry.getValue().getAsInt());
                                 }
                              }
                           }
                        }

                        // secondDeck is handled the same way, filling secondDeckPrices.
                        if (!resultObj.get("secondDeck").isJsonNull()) {
                           JsonElement secondDeck = resultObj.get("secondDeck");
                           if (secondDeck != null) {
                              JsonObject secondDeckObj = secondDeck.getAsJsonObject();
                              if (secondDeckObj != null) {
                                 for (Map.Entry<String, JsonElement> entry : secondDeckObj.entrySet()) {
                                    RouteDetailViewModel.this.getSecondDeckPrices().put(entry.getKey(), entry.getValue().getAsInt());
                                 }
                              }
                           }
                        }

                        BISLog.INSTANCE.showLog("ROUTEVM", "GEt Object");
                     } else {
                        BISLog.INSTANCE.showLog("ROUTEVM", "ERROR PARSING DATA");
                     }
                  }
               }
            }

         }
      };
      // The token is read from BISPrefModel when the request is made.
      this.bisRepository.getBusSeatPrice(departureDate, routeId, BISPrefModel.INSTANCE.getToken()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, SeatPriceErrorHandler.INSTANCE);
   }

   public final Map<Integer, List<String>> getDataSelectedSeat() {
      return this.dataSelectedSeat;
   }

   public final Map<String, Integer> getFirstDeckPrices() {
      return this.firstDeckPrices;
   }

   public final ResultRDR getResultRDR() {
      return this.resultRDR;
   }

   public final void getRouteDetail(String departureDate, String routeId,
         final kotlin.jvm.functions.Function3<? super Boolean, ? super String, ? super ResultRDR, Unit> callback) {
      this.getBisRepository().getRouteDetail(departureDate, routeId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseDetailRouteModel>() {
         @Override
         public final void accept(ResponseDetailRouteModel response) {
            // A null response produces no callback.
            if (response != null) {
               if (response.getError()) {
                  callback.invoke(response.getError(), response.getMessage(), null);
               } else {
                  // resultRDR is set only on success and before the callback; on an error response
                  // the previous value stays.
                  RouteDetailViewModel.this.setResultRDR(response.getResult());
                  callback.invoke(response.getError(), response.getMessage(), response.getResult());
               }
            }

         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            String logMessage = error.getLocalizedMessage();
            BISLog.INSTANCE.showLog("RDVM_CLASS", logMessage != null ? logMessage : "");
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
         }
      });
   }

   /**
    * Flattens every deck's list in map iteration order, then looks up each seat first in
    * firstDeckPrices and then in secondDeckPrices. Example: selection {1=[A1], 2=[B2, C3]}, first
    * deck {A1=100}, second deck {B2=80} gives {A1=100, B2=80}. A seat label chosen on two decks
    * becomes a single key.
    */
   public final Map<String, Integer> getSeatAndPriceMapped() {
      Map<Integer, List<String>> selectedSeat = this.dataSelectedSeat;
      Collection<List<String>> seatLists = new ArrayList<>(selectedSeat.size());
      for (Map.Entry<Integer, List<String>> entry : selectedSeat.entrySet()) {
         seatLists.add(entry.getValue());
      }

      List<String> seats = new ArrayList<>();
      for (List<String> seatList : seatLists) {
         // Null deck lists are skipped.
         if (seatList != null) {
            seats.addAll(seatList);
         }
      }

      // Seats without a known price on either deck are skipped
      Map<String, Integer> seatPrices = new LinkedHashMap<>();
      for (String seat : seats) {
         Integer price = this.firstDeckPrices.get(seat);
         if (price == null) {
            price = this.secondDeckPrices.get(seat);
            if (price == null) {
               continue;
            }
         }

         seatPrices.put(seat, price.intValue());
      }

      return seatPrices;
   }

   public final Map<String, Integer> getSecondDeckPrices() {
      return this.secondDeckPrices;
   }

   /**
    * Returns true when the selection after the toggle fits within MAX_SEAT_BOOKED, and false for a
    * null seat or when the cap is exceeded. The toggle happens first and the cap is checked
    * afterwards, so a removal returns true whenever the remaining total fits.
    */
   public final boolean putSeatOrder(int deck, String seat) {
      if (seat != null) {
         List<String> seats = this.dataSelectedSeat.get(deck);
         if (seats != null) {
            // Toggles the seat selection
            if (seats.contains(seat)) {
               seats.remove(seat);
            } else {
               seats.add(seat);
            }

            this.dataSelectedSeat.put(deck, seats);
         } else {
            // First seat on a deck: a new list is created and the seat is added without the toggle
            // check.
            this.dataSelectedSeat.put(deck, new ArrayList<String>());
            seats = this.dataSelectedSeat.get(deck);
            if (seats != null) {
               seats.add(seat);
            }
         }

         // The total counts all decks, so the cap covers the whole booking. Example: with a cap of
         // N and N seats already held, selecting one more gives N+1 and takes the branch below.
         int total = 0;
         for (List<String> deckSeats : this.dataSelectedSeat.values()) {
            total += deckSeats != null ? deckSeats.size() : 0;
         }

         // At most 4 seats may be selected; over the limit the new seat is dropped again
         if (total <= BISConstant.MAX_SEAT_BOOKED) {
            // Seats left is recomputed on every accepted toggle, including removals; for example,
            // N-1 selected seats leave 1.
            BISSeatPrefModel.INSTANCE.setSeatLeft(BISConstant.MAX_SEAT_BOOKED - total);
            return true;
         }

         // Over the cap, the seat is taken out of its deck list again, and that list stays in the
         // map even if it is now empty.
         BISSeatPrefModel.INSTANCE.setSeatLeft(0);
         List<String> deckSeats = this.dataSelectedSeat.get(deck);
         if (deckSeats != null) {
            if (deckSeats.contains(seat)) {
               deckSeats.remove(seat);
            }

            this.dataSelectedSeat.put(deck, deckSeats);
            return false;
         }
      }

      return false;
   }

   /**
    * Replacing the map changes what putSeatOrder toggles and what getSeatAndPriceMapped reads, but
    * it does not recompute the seats-left value in BISSeatPrefModel.
    */
   public final void setDataSelectedSeat(Map<Integer, List<String>> dataSelectedSeat) {
      this.dataSelectedSeat = dataSelectedSeat;
   }

   public final void setFirstDeckPrices(Map<String, Integer> firstDeckPrices) {
      this.firstDeckPrices = firstDeckPrices;
   }

   public final void setResultRDR(ResultRDR resultRDR) {
      this.resultRDR = resultRDR;
   }

   public final void setSecondDeckPrices(Map<String, Integer> secondDeckPrices) {
      this.secondDeckPrices = secondDeckPrices;
   }
}
