package com.ralbevel.it;

/**
 * Implemented by the generated component so it can inject MainActivity's fields.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
