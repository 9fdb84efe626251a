// Stand-in for ByteDance's service locator (com.bytedance.news.common.service.manager.ServiceManager): no service
// implementations are installed in this app, so every lookup finds none.
package com.bytedance.news.common.service.manager;

public final class ServiceManager {

    private ServiceManager() {
    }

    public static <T> T getService(Class<T> type) {
        return null;
    }
}
