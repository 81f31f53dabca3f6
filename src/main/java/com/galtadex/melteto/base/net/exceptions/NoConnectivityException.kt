package com.galtadex.melteto.base.net.exceptions

import java.io.IOException

class NoConnectivityException : IOException("No internet connection")
