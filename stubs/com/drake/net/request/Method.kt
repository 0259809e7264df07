// Stand-in for Net (drake): the HTTP methods a request can use.
package com.drake.net.request

enum class Method { GET, HEAD, POST, PUT, PATCH, DELETE }
