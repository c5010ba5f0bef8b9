/*
 * Lists the two kinds of data source: network and disk.
 */
package ch.gartavik.dazit.viadi

enum class DataSourceType { NETWORK, DISK }
