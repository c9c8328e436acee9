package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each holder is built with LazyKt.lazy from a factory whose invoke() returns a new MutableLiveData. The
 * getters cast the held value back to its type.
 */
public abstract class GiftViewModel extends ViewModel {


   public final Lazy textLiveData = LazyKt.lazy(TextFactory.instance);
   public final MutableLiveData<String> getText() {
      return (MutableLiveData<String>) textLiveData.getValue();
   }

   public final Lazy countLiveData = LazyKt.lazy(CountFactory.instance);
   public final MutableLiveData<Integer> getCount() {
      return (MutableLiveData<Integer>) countLiveData.getValue();
   }

   public final Lazy visibleFlag = LazyKt.lazy(VisibleFlagFactory.instance);
   public final MutableLiveData<Boolean> getVisibleFlag() {
      return (MutableLiveData<Boolean>) visibleFlag.getValue();
   }
   /**
    * loadingFlag and enabledFlag have no typed getters. Read them through getValue like the
    * others.
    */
   public final Lazy loadingFlag = LazyKt.lazy(LoadingFlagFactory.instance);

   public final Lazy enabledFlag = LazyKt.lazy(EnabledFlagFactory.instance);
}
