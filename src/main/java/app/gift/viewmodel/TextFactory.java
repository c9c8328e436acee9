package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for GiftViewModel.textLiveData. Its invoke() returns a new MutableLiveData with no value.
 */
public final class TextFactory extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
  public static final TextFactory instance = new TextFactory();
  public TextFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<String> invoke() {
    return new MutableLiveData<>();
  }
}
