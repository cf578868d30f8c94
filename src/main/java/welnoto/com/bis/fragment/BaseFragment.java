package welnoto.com.bis.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import dagger.android.support.AndroidSupportInjection;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Base of the app's fragments: the injected view model factory, a log tag, toasts, and a listener
 * hook that runs on attach (the fragment counterpart of BaseActivity).
 */
public class BaseFragment extends Fragment {

  /**
   * Set by the injector in onAttach (BaseFragment_MembersInjector writes the field).
   */
  public BISViewModelFactory viewModelFactory;

  private String classTag = "";

  public final BISViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  public final void setViewModelFactory(BISViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public final String getClassTag() {
    return classTag;
  }

  public final void setClassTag(String classTag) {
    this.classTag = classTag;
  }

  public final void showToast(String message) {
    showToast(message, Toast.LENGTH_SHORT);
  }

  public final void showToast(String message, int duration) {
    Toast.makeText(getContext(), message, duration).show();
  }

  /**
   * Called from onAttach with the host; subclasses keep the host as their listener here.
   */
  public void assignListener(Context context) {
  }

  /**
   * Injection runs before super.onAttach, so viewModelFactory is set by the time any subclass
   * reads it.
   */
  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
    assignListener(context);
  }
}
