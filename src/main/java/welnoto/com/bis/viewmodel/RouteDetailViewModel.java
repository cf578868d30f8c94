package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.r;

import b.b.a.b.a_2;
import b.b.d.d_2;

import c.m;

import com.google.a.l;
import com.google.a.o;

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
import welnoto.com.bis.util.BISLog;

/**
 * Holds the route detail, per-deck seat prices and the seats picked per deck; the setters accept
 * any map, including null.
 */
public final class RouteDetailViewModel extends r {
   private final BISRepository bisRepository;
   /**
    * Keyed by deck number; each list holds the seat strings picked on that deck, in pick order.
    */
   private Map<Integer, List<String>> dataSelectedSeat;
   private Map<String, Integer> firstDeckPrices;
   private ResultRDR resultRDR;
   private Map<String, Integer> secondDeckPrices;

   public RouteDetailViewModel(BISRepository bisRepository) {
      super();
      this.bisRepository = bisRepository;
      // The maps start empty so the getters are non-null; insertion order keeps decks and seats in
      // the order first added, which fixes the order of getSeatAndPriceMapped.
      this.dataSelectedSeat = new LinkedHashMap<>();
      this.firstDeckPrices = new LinkedHashMap<>();
      this.secondDeckPrices = new LinkedHashMap<>();
   }

   public final BISRepository getBisRepository() {
      return this.bisRepository;
   }

   /**
    * Prices are merged into the existing maps and never cleared, so a repeated call overwrites
    * matching keys and keeps other keys from earlier calls. Failures are only logged and leave the
    * maps unchanged.
    */
   public final void getBusSeatPrice(String departureDate, String routeId) {
      BISRepository repository = this.bisRepository;
      d_2 onSuccess = (d_2)(new d_2<o>() {
         @Override
         public final void accept(o jObj) {
            if (jObj != null) {
               boolean isError = jObj.c("error").f();
               jObj.c("message").b();
               if (!isError) {
                  l result = jObj.c("result");
                  if (result != null) {
                     if (result instanceof o) {
                        o resultObj = ((o)result).k();
                        if (resultObj == null) {
                           return;
                        }

                        if (!resultObj.c("firstDeck").j()) {
                           l firstDeck = resultObj.c("firstDeck");
                           if (firstDeck != null) {
                              o firstDeckObj = firstDeck.k();
                              if (firstDeckObj != null) {
                                 // Keys must match the seat strings given to putSeatOrder, because
                                 // getSeatAndPriceMapped looks prices up by them.
                                 for (Map.Entry<String, l> entry : firstDeckObj.o()) {
                                    RouteDetailViewModel.this.getFirstDeckPrices().put(entry.getKey(), entry.getValue().e());
                                 }
                              }
                           }
                        }

                        if (!resultObj.c("secondDeck").j()) {
                           l secondDeck = resultObj.c("secondDeck");
                           if (secondDeck != null) {
                              o secondDeckObj = secondDeck.k();
                              if (secondDeckObj != null) {
                                 for (Map.Entry<String, l> entry : secondDeckObj.o()) {
                                    RouteDetailViewModel.this.getSecondDeckPrices().put(entry.getKey(), entry.getValue().e());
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
      });
      repository.getBusSeatPrice(departureDate, routeId, BISPrefModel.INSTANCE.getToken()).b(b.b.g.a_2.b()).a(a_2.a()).a(onSuccess, (d_2)SeatPriceErrorHandler.INSTANCE);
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
         final c.c.a.d_2<? super Boolean, ? super String, ? super ResultRDR, m> callback) {
      this.getBisRepository().getRouteDetail(departureDate, routeId).b(b.b.g.a_2.b()).a(a_2.a()).a((d_2)(new d_2<ResponseDetailRouteModel>() {
         @Override
         public final void accept(ResponseDetailRouteModel response) {
            if (response != null) {
               if (response.getError()) {
                  callback.invoke(response.getError(), response.getMessage(), null);
               } else {
                  // resultRDR changes only on success; an error response leaves the previous
                  // result in place.
                  RouteDetailViewModel.this.setResultRDR(response.getResult());
                  callback.invoke(response.getError(), response.getMessage(), response.getResult());
               }
            }

         }
      }), (d_2)(new d_2<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            String logMessage = error.getLocalizedMessage();
            BISLog.INSTANCE.showLog("RDVM_CLASS", logMessage != null ? logMessage : "");
            String message = error.getLocalizedMessage();
            callback.invoke(true, message != null ? message : "Unknown Error", null);
         }
      }));
   }

   /**
    * Flattens the picked seats in deck order, then pick order. Example: {1=[A1], 2=[B2]} with A1
    * at 100 on the first deck and B2 at 150 only on the second gives {A1=100, B2=150}. No picks
    * give an empty map.
    */
   public final Map<String, Integer> getSeatAndPriceMapped() {
      Map<Integer, List<String>> selectedSeat = this.dataSelectedSeat;
      Collection<List<String>> seatLists = new ArrayList<>(selectedSeat.size());
      for (Map.Entry<Integer, List<String>> entry : selectedSeat.entrySet()) {
         seatLists.add(entry.getValue());
      }

      List<String> seats = new ArrayList<>();
      for (List<String> seatList : seatLists) {
         if (seatList != null) {
            seats.addAll(seatList);
         }
      }

      // Seats without a known price on either deck are skipped
      Map<String, Integer> seatPrices = new LinkedHashMap<>();
      for (String seat : seats) {
         // The first deck is checked first, so a seat string present on both decks takes the
         // first-deck price, and equal seat strings from two decks collapse into one key.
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
    * Toggles the seat on the given deck and returns true while the total across all decks stays at
    * most 4; a null seat changes nothing and returns false.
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
            // A deck seen for the first time gets a new list holding just this seat.
            this.dataSelectedSeat.put(deck, new ArrayList<String>());
            seats = this.dataSelectedSeat.get(deck);
            if (seats != null) {
               seats.add(seat);
            }
         }

         // Example: 3 seats picked and a 4th added gives total 4, seat left 0 and true; a 5th is
         // removed again and the call returns false.
         int total = 0;
         for (List<String> deckSeats : this.dataSelectedSeat.values()) {
            total += deckSeats != null ? deckSeats.size() : 0;
         }

         // At most 4 seats may be selected; over the limit the new seat is dropped again
         if (total <= 4) {
            BISSeatPrefModel.INSTANCE.setSeatLeft(4 - total);
            return true;
         }

         // Over the limit, seat left is forced to 0 and this seat is removed from its deck.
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
