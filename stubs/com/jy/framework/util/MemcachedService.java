// Stand-in for the maker's framework class MemcachedService: get(String) is spymemcached's, talking to the memcached server named by the setting.
package com.jy.framework.util;

import java.io.IOException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

/**
 * memcached 服务：地址取系统属性 memcached.address，默认 127.0.0.1:11211
 */
public class MemcachedService extends MemcachedClient {

    public MemcachedService() throws IOException {
        super(AddrUtil.getAddresses(System.getProperty("memcached.address", "127.0.0.1:11211")));
    }
}
