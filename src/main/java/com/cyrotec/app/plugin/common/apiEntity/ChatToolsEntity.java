/*
 * Lists chat toolbar entries. Each entry has a link, a name, a type, bubble text and an icon with
 * a URL, width and height.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import java.util.List;

/**
 * 获取对话工具条内容
 */
public class ChatToolsEntity{
    public List<Tools> tools;
    public class Tools{
        public String target_url;
        public String name;
        public String type;
        public String bubbles;
        public Icon icon;
        public class Icon{
            public String url;
            public int width;
            public int height;
        }
    }

}
