// Stand-in for RetrofitHelper's @DomainName (no registry serves RetrofitHelper): marks a service
// method whose requests go to the base URL bound to the key; network.ServiceCreator does the binding.
package com.king.retrofit.retrofithelper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DomainName {
    String value();
}
