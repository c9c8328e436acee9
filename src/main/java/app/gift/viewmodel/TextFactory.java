package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * Factory for GiftViewModel.textLiveData. Its b() returns a new MutableLiveData with no value.
 */
public final class TextFactory extends k_2<MutableLiveData<String>> implements i.v.b.a<MutableLiveData<String>> {
  public static final TextFactory instance = new TextFactory();
  public TextFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<String> b() {
    return new MutableLiveData<>();
  }
}
