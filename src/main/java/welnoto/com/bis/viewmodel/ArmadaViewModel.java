/*
 * Fetches fleet data from the repository and keeps a running count of rows loaded against the
 * total the server reports. A caller must first store a request with setDataRequestArmadaModel,
 * may change its fleet status with setDataRequestArmada, and then calls getArmada. The callback
 * receives a message, a flag that is true once the loaded count equals the total, and the
 * response. The counters add up across calls until clearNumber resets them.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

import welnoto.com.bis.model.request.RequestArmadaModel;
import welnoto.com.bis.model.response.ArmadaResult;
import welnoto.com.bis.model.response.ArmadaRow;
import welnoto.com.bis.model.response.ResponseArmadaModel;
import welnoto.com.bis.repository.BISRepository;
import welnoto.com.bis.util.BISLog;

public final class ArmadaViewModel extends ViewModel{

    private final BISRepository bisRepository;

    /**
     * Reused by every getArmada call; while it is null, getArmada reports an error through the
     * callback instead of fetching.
     */
    private RequestArmadaModel dataRequestArmadaModel;
    /**
     * totalArmada holds the numFound from the latest response, while currentNumberArmada sums row
     * counts across responses until clearNumber zeroes both.
     */
    private int totalArmada;
    private int currentNumberArmada;


    public ArmadaViewModel(final BISRepository bisRepository) {
        // Throws if the repository is null, so the field is never null.
        Intrinsics.checkParameterIsNotNull(bisRepository, "bisRepository");

        this.bisRepository = bisRepository;
    }

    public final void getArmada(final Function3<? super String, ? super Boolean, ? super ResponseArmadaModel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Read once into a local so that the null check and the request use the same object.
        final RequestArmadaModel dataRequestArmadaModel = this.dataRequestArmadaModel;

        if (dataRequestArmadaModel != null) {

            // Load the fleet page in the background and report the result through the callback
            bisRepository.getArmada(dataRequestArmadaModel)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<ResponseArmadaModel>() {
                        @Override
                        public final void accept(final ResponseArmadaModel response) {
                            // A missing result or rows list adds zero. For example, 10 rows
                            // already loaded plus 10 in this page gives 20.
                            final ArmadaResult result = response.getResult();
                            final List<ArmadaRow> rows = result != null ? result.getRows() : null;
                            ArmadaViewModel.this.setCurrentNumberArmada(
                                    ArmadaViewModel.this.getCurrentNumberArmada()
                                            + (rows != null ? rows.size() : 0));

                            // Overwrites rather than adds: the total comes from this response's
                            // numFound, or 0 when there is no result.
                            ArmadaViewModel.this.setTotalArmada(response.getResult() != null ? response.getResult().getNumFound() : 0);

                            String message = response != null && response.getMessage() != null ? response.getMessage() : "";

                            // True once loaded rows reach the reported total, for example numFound
                            // 20 after two pages of 10. It is also true when both are 0, as when
                            // an empty result arrives on fresh counters.
                            boolean statusLoadingItemArmada = ArmadaViewModel.this.getTotalArmada() == ArmadaViewModel.this.getCurrentNumberArmada();

                            callback.invoke(message, statusLoadingItemArmada, response);
                            BISLog.INSTANCE.showLog("ARMADAVIEWMODEL", response != null ? response.toString() : "");

                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public final void accept(final Throwable error) {

                            // On failure the flag is false, the response is null, and the counters
                            // stay unchanged.
                            callback.invoke(error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "Unknown Error", false,null);
                            BISLog.INSTANCE.showLog("ARMADAVIEWMODEL_ERROR", error.getLocalizedMessage() != null ? error.getLocalizedMessage() : "");
                        }
                    });
        }
        else {
            // Reported at once on the caller's thread, unlike fetch results, which arrive on the
            // main thread.
            callback.invoke("Data Request Armada Model 'NULL' / KOSONG", false,null);
            BISLog.INSTANCE.showLog("ArmadaViewModel", "Data Request Armada Model NUll");
        }

    }

    /**
     * Call before starting a new listing; otherwise rows from the previous one add to the new
     * count and the equality check may never become true.
     */
    public final void clearNumber() {
        totalArmada = 0;
        currentNumberArmada = 0;
    }

    public final BISRepository getBisRepository() {
        return bisRepository;
    }


    public final int getCurrentNumberArmada() {
        return currentNumberArmada;
    }

    public final RequestArmadaModel getDataRequestArmadaModel() {
        return dataRequestArmadaModel;
    }

    public final int getTotalArmada() {
        return totalArmada;
    }


    public final void setCurrentNumberArmada(int currentNumberArmada) {
        this.currentNumberArmada = currentNumberArmada;
    }

    /**
     * Changes the fleet status on the stored request in place, and does nothing if either the
     * status or the stored request is null.
     */
    public final void setDataRequestArmada(String statusArmada) {
        if (statusArmada != null && dataRequestArmadaModel != null) {
            dataRequestArmadaModel.setFleetStatus(statusArmada);
        }
    }


    public final void setDataRequestArmadaModel(RequestArmadaModel dataRequestArmadaModel) {
        this.dataRequestArmadaModel = dataRequestArmadaModel;
    }


    public final void setTotalArmada(int totalArmada) {
        this.totalArmada = totalArmada;
    }
}
