// Stand-in for RetrofitHelper's @Timeout (no registry serves RetrofitHelper): a service method's own
// connect and read timeouts; network.ServiceCreator applies them to that method's requests.
package com.king.retrofit.retrofithelper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {
    int connectTimeout();

    int readTimeout();

    TimeUnit timeUnit();
}
