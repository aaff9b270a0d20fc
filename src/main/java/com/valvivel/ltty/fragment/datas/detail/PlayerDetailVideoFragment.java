/*
 * Shows a player video screen from fragment_player_video, leaving all loading to the
 * PlayerVideoPresent presenter attached through @RequirePresenter.
 */
package com.valvivel.ltty.fragment.datas.detail;

import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.ltty.R;
import com.valvivel.ltty.presenter.datas.detail.PlayerVideoPresent;

/**
 * 视频
 */

@RequirePresenter(PlayerVideoPresent.class)
public class PlayerDetailVideoFragment extends ICQLazyBarFragment<PlayerVideoPresent> {

    public PlayerDetailVideoFragment() {
        super(R.layout.fragment_player_video);
    }

}
