package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

/**
 * A watermark page as {@link ResultData}'s steps use it: the editor's model, the page's watermark
 * model, the rewarded-ad gate and the page's activity. The Text tab's watermark page and
 * {@code ResultData} both are one.
 */
public interface WatermarkPageHost {
    BackgroundViewModel getSharedViewModel();

    BackgroundTextWatermarkViewModel getResultViewModel();

    DialogHelper getDialogHelper();

    FragmentActivity requireActivity();
}
