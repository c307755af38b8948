// Stand-in for the IronSource mediation SDK's error.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
