/*
 * Robolectric test runner that leaves classes under org.apache.http to the normal class loader
 * instead of instrumenting them, so tests run the HttpClient found on the test classpath.
 */
package com.welbelio.myish;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/*
 * Robolectric, with the app's own Apache HttpClient in place of android-all's partial copy
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Copies the parent's configuration and adds only this one package exclusion.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
