// Stand-ins for AppLovin SDK types named by the copied dispatcher (app/runner/DispatchTask): no AppLovin SDK here, so nothing implements them.
package com.applovin.sdk

interface AppLovinAd

interface AppLovinBidTokenCollectionListener

abstract class AppLovinSdkInitializationConfiguration
