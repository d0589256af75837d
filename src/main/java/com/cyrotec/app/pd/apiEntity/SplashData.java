package com.cyrotec.app.pd.apiEntity;

import java.io.Serializable;

/**
 * One splash ad's material: the image or video address, the file it was saved to and its extras.
 */
public class SplashData implements Serializable {
    public int ad_id;
    public String img_url;
    public String img_local_path;
    public String attr;
}
