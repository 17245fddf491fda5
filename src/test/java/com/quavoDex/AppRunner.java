/*
 * Runs tests under Robolectric while loading the listed packages outside its instrumenting class
 * loader.
 */
package com.quavoDex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with httpclient's own org.apache.http (android-all's copy breaks HTTPS) and the push
 * platform stand-in shared by the whole JVM.
 */
public class AppRunner extends RobolectricTestRunner {
	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	/**
	 * Classes under the org.apache.http. and pushplatform. prefixes come from the normal class
	 * path, so static state in PushPlatform is one copy for every test in the JVM.
	 */
	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").doNotAcquirePackage("pushplatform.").build();
	}
}
