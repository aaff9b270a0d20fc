/*
 * Presenter bound to IndexHeadLinesFragment that adds nothing beyond SuperPresenter.
 */
package com.valvivel.ltty.presenter.index;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.index.IndexHeadLinesFragment;

public class IndexHeadLinesPresent extends SuperPresenter<IndexHeadLinesFragment>{
}
