package com.cyrotec.app.pd.preload.apiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "user_guide_config" part of the universal config: the guides, the ids of guide runs already
 * completed on this device (one entry per run), and whether this user is in the guide test.
 */
public class UserGuideConfigEntity {
    public List<UserGuideTipEntity> guide_tip;
    public List<Integer> guided_ids = new ArrayList<>();
    public int match_test;

    public boolean isMatchTest() {
        return match_test == 1;
    }
}
