package com.cyrotec.app.pd.apiEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The splash ads answer: the ids to show, the ids still running and the material by id.
 */
public class SplashAd {
    public ArrayList<Integer> show_ad_ids;
    public HashSet<Integer> avai_ads;
    public HashMap<String, SplashData> ad_materials;
}
