package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import i.e_2;
import i.f_2;

/**
 * Each holder is built with f_2.a from a factory whose b() returns a new MutableLiveData. The
 * getters cast the held value back to its type.
 */
public abstract class GiftViewModel extends ViewModel {


   public final e_2 textLiveData = f_2.a(TextFactory.instance);
   public final MutableLiveData<String> getText() {
      return (MutableLiveData<String>) textLiveData.getValue();
   }

   public final e_2 countLiveData = f_2.a(CountFactory.instance);
   public final MutableLiveData<Integer> getCount() {
      return (MutableLiveData<Integer>) countLiveData.getValue();
   }

   public final e_2 visibleFlag = f_2.a(VisibleFlagFactory.instance);
   public final MutableLiveData<Boolean> getVisibleFlag() {
      return (MutableLiveData<Boolean>) visibleFlag.getValue();
   }
   /**
    * loadingFlag and enabledFlag have no typed getters. Read them through getValue like the
    * others.
    */
   public final e_2 loadingFlag = f_2.a(LoadingFlagFactory.instance);

   public final e_2 enabledFlag = f_2.a(EnabledFlagFactory.instance);
}
