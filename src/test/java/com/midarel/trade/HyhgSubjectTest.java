package com.midarel.trade;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.midarel.subject.pro.hyhg.HyhgMainPageSubject;

import org.junit.Test;

/** The hyhg main-page answer as the app's fastjson converter reads it. */
public class HyhgSubjectTest {
    @Test
    public void topicListsAreRead() {
        HyhgMainPageSubject s = JSON.parseObject("{\"themeTopicList\":[{\"topicId\":\"1\",\"topicTitle\":\"春季\"}],"
                + "\"trendTopicList\":[{\"topicId\":\"2\",\"topicUrl\":\"u\"}]}", HyhgMainPageSubject.class);
        assertEquals("春季", s.getThemeTopicList().get(0).getTopicTitle());
        assertEquals("u", s.getTrendTopicList().get(0).getTopicUrl());
    }
}
