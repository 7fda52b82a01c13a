/*
 * Checks the two views' answers: OkView gives 200 with the body it was built with, or no body, and
 * RedirectView gives 302 with only a Location header.
 */
package com.gardevik.bim.business.offline.model.server.source.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.httpcore.entity.ByteArrayEntity;
import org.apache.httpcore.util.EntityUtils;
import org.junit.Test;

public class OkViewTest {

    @Test
    public void okViewAnswers200WithTheBodyItIsGiven() throws Exception {
        // A string body reads back as the same text.
        assertEquals("<p>offline</p>", EntityUtils.toString(new OkView("<p>offline</p>").getHttpEntity()));
        ByteArrayEntity entity = new ByteArrayEntity(new byte[]{1, 2});
        OkView view = new OkView(entity);
        assertEquals(200, view.getHttpCode());
        // An entity passed in is handed back as the same object.
        assertEquals(entity, view.getHttpEntity());
        assertNull(new OkView().getHttpEntity());
    }

    @Test
    public void redirectViewAnswers302WithLocationAndNoBody() {
        RedirectView view = new RedirectView("http://127.0.0.1/index.html");
        assertEquals(302, view.getHttpCode());
        // The redirect carries exactly one header.
        assertEquals(1, view.getHeaders().length);
        assertEquals("Location", view.getHeaders()[0].getName());
        assertEquals("http://127.0.0.1/index.html", view.getHeaders()[0].getValue());
        assertNull(view.getHttpEntity());
    }
}
