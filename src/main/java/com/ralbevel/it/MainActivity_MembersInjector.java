package com.ralbevel.it;

import com.ralbevel.it.app.FirebaseInit;
import com.ralbevel.it.billing.Billing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<FirebaseInit> firebaseInitProvider;

  private final Provider<Billing> billingInitProvider;

  public MainActivity_MembersInjector(Provider<FirebaseInit> firebaseInitProvider,
      Provider<Billing> billingInitProvider) {
    this.firebaseInitProvider = firebaseInitProvider;
    this.billingInitProvider = billingInitProvider;
  }

  /**
   * Providers are stored as given; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<FirebaseInit> firebaseInitProvider, Provider<Billing> billingInitProvider) {
    return new MainActivity_MembersInjector(firebaseInitProvider, billingInitProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call fetches fresh values from the providers; Firebase is assigned before Billing.
    injectFirebaseInit(instance, firebaseInitProvider.get());
    injectBillingInit(instance, billingInitProvider.get());
  }

  public static void injectFirebaseInit(MainActivity instance, FirebaseInit firebaseInit) {
    // Direct field assignment, so MainActivity must not make this field private.
    instance.firebaseInit = firebaseInit;
  }

  /**
   * Static, so a caller can set this one field without building an injector.
   */
  public static void injectBillingInit(MainActivity instance, Billing billingInit) {
    instance.billingInit = billingInit;
  }
}
