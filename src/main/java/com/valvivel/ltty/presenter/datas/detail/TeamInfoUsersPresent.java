/*
 * Loads a team's players and shows them grouped by position in TeamInfoUsersFragment. onCreate
 * stores the team id and ball type from the fragment arguments, and refreshData passes them to
 * getData. The callback drops blank players, groups the rest by position into OrderTeamObject
 * entries, reorders some groups with swap and hands the list to the adapter. mPage is shared
 * between getData and onError.
 */
package com.valvivel.ltty.presenter.datas.detail;

import android.util.Log;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoUsersFragment;
import com.valvivel.ltty.modle.DatasModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.data.OrderTeamObject;
import com.valvivel.ltty.modle.bean.data.TeamPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamInfoUsersPresent extends SuperPresenter<TeamInfoUsersFragment> {

    /**
     * Reset to 0 on refresh, raised on load-more, and lowered in onError when a load-more fails.
     */
    private int mPage = 0;//page

    Integer teamId;
    String type;

    @Override
    public void onCreate() {
        teamId = getView().getArguments().getInt("teamId", 0);
        type = getView().getArguments().getString("ballType", "football");
        // With lazyFinish false getData makes no request, so nothing loads until refreshData runs.
        getData(true, false, teamId, type);

    }

    public void refreshData() {
        getData(true, true, teamId, type);
    }

    public void getData(boolean isRefresh, boolean lazyFinish, int teamId, String type) {
        if (lazyFinish) {
            if (isRefresh) {
                mPage = 0;
            } else {
                mPage++;
            }
            Log.d(getView().getContext().getPackageName(), "TeamInfoUsersFragment teamId:" + teamId + ",type:" + type);
            DatasModel.getInstance().getBallTeamPlayers(teamId, type, new ServiceResponse<BaseSingleResult<List<TeamPlayer>>>() {
                @Override
                public void onNext(BaseSingleResult<List<TeamPlayer>> baseSingleListResult) {
                    super.onNext(baseSingleListResult);
                    if (isRefresh) {
                        getView().getAdapter().clear();
                    }
                    getView().showContent();
                    if (baseSingleListResult == null) {
                        getView().showError();
                    } else if (baseSingleListResult.code == 1) {
                        // A null result becomes an empty list, so the filter and grouping below
                        // run without null checks and end in the empty case.
                        List<TeamPlayer> result = baseSingleListResult.result == null ? new ArrayList<>() : baseSingleListResult.result;
                        // Walks backwards so that removing index i does not shift the entries
                        // still to be checked. A player is dropped only when both name and photo
                        // are null; either one is enough to keep it.
                        for (int i = result.size() - 1; i >= 0; i--) {
                            if (result.get(i).name == null && result.get(i).photo == null) {
                                result.remove(i);
                            }
                        }
                        // group players by position, keeping first-seen order
                        Map<String, List<TeamPlayer>> tempMap = new LinkedHashMap<>();
                        for (int i = 0; i < result.size(); i++) {
                            TeamPlayer player = result.get(i);
                            String position = player.position;
                            // A new list is made on each pass but kept only when the position is
                            // new; otherwise the group already in the map is used. A null position
                            // is a valid LinkedHashMap key, so such players form their own group.
                            List<TeamPlayer> subList = new ArrayList<>();
                            if (tempMap.containsKey(position)) {
                                subList = tempMap.get(position);
                                subList.add(player);
                            } else {
                                subList.add(player);
                                tempMap.put(position, subList);
                            }
                        }
                        List<OrderTeamObject> tempList = new ArrayList<>();
                        // One OrderTeamObject per position, in first-seen order: players with
                        // positions G, F, G, C give groups G, F, C.
                        for (Map.Entry<String, List<TeamPlayer>> entry : tempMap.entrySet()) {
                            OrderTeamObject orderObj = new OrderTeamObject();
                            orderObj.groupName = entry.getKey();
                            orderObj.playerList = entry.getValue();
                            tempList.add(orderObj);
                        }
                        // Tested after filtering, so a response whose players all lack both name
                        // and photo shows the empty view.
                        if (result == null || result.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            } else {
                                Utils.Toast("没有更多数据");
                            }
                        } else {
                            // Moves the group at index 1 to index 2, for example [A, B, C] becomes
                            // [A, C, B]; basketball then also moves index 2 to 3. A move is
                            // skipped when there are too few groups for it.
                            if (tempList.size() > 2) {
                                swap(tempList, 1, 2);
                            }
                            if ("basketball".equals(type) && tempList.size() > 3) {
                                swap(tempList, 2, 3);
                            }
                            getView().getAdapter().replaceAll(tempList);
                            // The whole roster arrives in one response, so load-more is turned
                            // off.
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        }
                    } else {
                        getView().showError();
                    }
                    getView().getRefreshLayout().finishRefresh();
                    getView().getRefreshLayout().finishLoadmore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        mPage -= 1;
                    }
                    getView().showError();
                }
            });
        }
    }

    /**
     * Moves the element at i to newPosition and shifts the ones in between one step toward i.
     * Example: [A, B, C, D] with i 1 and newPosition 3 gives [A, C, D, B]; with i 3 and
     * newPosition 1 it gives [A, D, B, C]. Equal indexes leave the list unchanged, and
     * out-of-range indexes fail in get or set.
     */
    public static <T> void swap(List<T> list, int i, int newPosition) {
        if (list == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        T temp = list.get(i);
        if (i < newPosition) {
            for (int j = i; j < newPosition; j++) {
                list.set(j, list.get(j + 1));
            }
            list.set(newPosition, temp);
        }
        if (i > newPosition) {
            for (int j = i; j > newPosition; j--) {
                list.set(j, list.get(j - 1));
            }
            list.set(newPosition, temp);
        }
    }
}
