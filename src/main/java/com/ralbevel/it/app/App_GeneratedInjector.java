package com.ralbevel.it.app;

/**
 * The singleton component implements this to inject fields into App.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
