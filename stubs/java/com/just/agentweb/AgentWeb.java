/*
 * Stand-in for the AgentWeb library (com.just.agentweb; not served by any registry): builds an
 * android.webkit.WebView into a parent view (JavaScript on, DefaultWebClient as its client) and
 * hands on URL loading, JavaScript objects, back navigation and pause/resume/destroy to it.
 * Only the builder chain and members that hybrid/ZPAppBrowserFragment.kt calls are here.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class AgentWeb {

    public enum SecurityType {
        /** JavaScript objects must expose their methods with @JavascriptInterface; no file access. */
        STRICT_CHECK
    }

    private final WebView webView;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final UrlLoader urlLoader;
    private final WebLifeCycle webLifeCycle;

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        webView = new WebView(builder.parent.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.securityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccess(false);
        }
        webView.setWebViewClient(new DefaultWebClient(builder.openOtherPageWays, builder.interceptUnknownUrl));
        builder.parent.addView(webView, builder.index, builder.layoutParams);

        webCreator = new WebCreator();
        jsInterfaceHolder = new JsInterfaceHolder(builder.securityType);
        urlLoader = new UrlLoader();
        webLifeCycle = new WebLifeCycle();
    }

    /**
     * Starts the builder for a page owner: the app passes its (androidx) Fragment, which is a
     * ComponentCallbacks; the WebView takes its context from the parent view set next.
     */
    public static AgentBuilder with(ComponentCallbacks owner) {
        if (owner == null) {
            throw new NullPointerException("owner cannot be null");
        }
        return new AgentBuilder();
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private SecurityType securityType;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        private AgentBuilder() {
        }

        /** The WebView is added to parent at index (-1: last) with layoutParams. */
        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No loading indicator is shown (this stand-in draws none anyway). */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Links of a scheme that no installed app handles are dropped. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(this);
        }
    }

    public static final class PreAgentWeb {
        private final AgentBuilder builder;
        private AgentWeb agentWeb;

        private PreAgentWeb(AgentBuilder builder) {
            this.builder = builder;
        }

        /** Makes the WebView and adds it to the parent (once). */
        public AgentWeb get() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(builder);
            }
            return agentWeb;
        }
    }

    public final class WebCreator {
        private WebCreator() {
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public final class JsInterfaceHolder {
        private final SecurityType securityType;

        private JsInterfaceHolder(SecurityType securityType) {
            this.securityType = securityType;
        }

        /** Makes object reachable from the page's JavaScript as window.name. */
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(object.getClass().getName()
                        + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final class UrlLoader {
        private UrlLoader() {
        }

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public final class WebLifeCycle {
        private WebLifeCycle() {
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }
}
