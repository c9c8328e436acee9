/*
 * Requests a spin result and reports it through the caller's two LiveData holders. The request
 * runs on the io scheduler, the response is observed on the main thread, and SpinObserver posts
 * either the result or a failure message id.
 */
package app.live.spin;

import androidx.lifecycle.MutableLiveData;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCallSpinResult;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.joya.api.CallApi;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public final class SpinLoader {
    /**
     * 请求spin结果
     *
     * @param spinResult     匹配成功后的结果
     * @param spinNullResult 请求spin接口失败或没有结果时的提示(字符串资源id)
     */
    public final void loadSpin(MutableLiveData<JoyaCallSpinResult> spinResult,
            MutableLiveData<Integer> spinNullResult) {
        // Each step is null-checked, so if there is no Retrofit instance, API proxy or observable,
        // nothing is requested and neither holder receives a value.
        Retrofit retrofit = JoyaRetrofitUtil.getRetrofit();
        final CallApi callApi = retrofit != null ? retrofit.create(CallApi.class) : null;
        Observable<JoyaBaseBean<JoyaCallSpinResult>> spinMultiAnchorsObservable = callApi != null ? callApi.spinMultiAnchors(3, true) : null;
        if (spinMultiAnchorsObservable != null) {
            spinMultiAnchorsObservable
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SpinObserver(spinNullResult, spinResult));
        }
    }
}
