/*
 * Presenter for PlayerDetailVideoFragment that adds nothing to SuperPresenter's behaviour.
 */
package com.valvivel.ltty.presenter.datas.detail;

import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.datas.detail.PlayerDetailVideoFragment;

public class PlayerVideoPresent extends SuperPresenter<PlayerDetailVideoFragment> {

}
