/*
 * Holds the data file the tests load into TicketServer, written with single quotes, which Gson's
 * lenient parsing accepts. Trip days are offsets that load() turns into dates from today, and
 * SN5's payDate is built from LocalDate.now() when the class loads.
 */
package com.zalvetia;

import java.time.LocalDate;

/** The tests' own data file for the server stand-in (day: days from today). */
public class TestData {
	public static final String DATA = "{"
			+ "'appVersion': {'versionCode': '1', 'isEnableUpdate': '1', 'isForceUpdate': '0'},"
			+ "'users': ["
			+ " {'username': 'zhangsan', 'password': '123456', 'mobile': '13800000001', 'realName': '张三', 'types': [1, 0]},"
			+ " {'username': 'lisi', 'password': '654321', 'mobile': '13800000002', 'realName': '李四', 'types': [0]}],"
			+ "'trips': ["
			+ " {'lineId': 12, 'day': 0, 'classTime': '00:00', 'startCityname': '西安', 'endCityname': '咸阳', 'carNum': '陕A12345',"
			+ "  'seatCount': 10, 'adultPrice': '30', 'childPrice': '15', 'vipPrice': '25', 'attendants': {'zhangsan': 1, 'lisi': 0},"
			+ "  'stations': [{'stationId': '1', 'stationName': '城北站'}, {'stationId': '2', 'stationName': '咸阳站'}]},"
			+ " {'lineId': 13, 'day': 0, 'classTime': '00:00', 'startCityname': '西安', 'endCityname': '宝鸡', 'carNum': '陕A54321',"
			+ "  'seatCount': 5, 'adultPrice': '60', 'childPrice': '30', 'attendants': {'zhangsan': 0},"
			+ "  'stations': [{'stationId': '1', 'stationName': '城北站'}, {'stationId': '3', 'stationName': '宝鸡站'}]},"
			+ " {'lineId': 14, 'day': 1, 'classTime': '23:59', 'startCityname': '西安', 'endCityname': '汉中', 'carNum': '陕A00001',"
			+ "  'seatCount': 20, 'adultPrice': '80', 'childPrice': '40', 'attendants': {'zhangsan': 1},"
			+ "  'stations': [{'stationId': '1', 'stationName': '城北站'}, {'stationId': '4', 'stationName': '汉中站'}]}],"
			+ "'orders': ["
			+ " {'orderId': '1', 'orderSN': 'SN1', 'code': '880001', 'lineId': 12, 'stationId': '1', 'realName': '刘一',"
			+ "  'mobile': '13912345678', 'adultCount': 2, 'childCount': 0, 'price': 60},"
			+ " {'orderId': '2', 'orderSN': 'SN2', 'code': '880002', 'lineId': 12, 'stationId': '2', 'realName': '陈二',"
			+ "  'mobile': '13787654321', 'adultCount': 1, 'childCount': 1, 'price': 45},"
			+ " {'orderId': '3', 'orderSN': 'SN3', 'code': '880003', 'lineId': 12, 'stationId': '1', 'realName': '张三丰',"
			+ "  'mobile': '13600000003', 'adultCount': 1, 'childCount': 0, 'price': 30, 'checkState': 2},"
			+ " {'orderId': '4', 'orderSN': 'SN4', 'code': '880004', 'lineId': 13, 'stationId': '1', 'realName': '孙七',"
			+ "  'mobile': '13500000004', 'adultCount': 1, 'childCount': 0, 'price': 60},"
			+ " {'orderId': '5', 'orderSN': 'SN5', 'code': '880005', 'lineId': 12, 'stationId': '2', 'realName': '周八',"
			+ "  'mobile': '13400000005', 'adultCount': 1, 'childCount': 0, 'price': 30, 'hasPay': 2, 'payType': 1,"
			+ "  'collectedBy': 'zhangsan', 'checkState': 1, 'signedBy': 'zhangsan', 'payDate': '" + LocalDate.now() + "'},"
			+ " {'orderId': '6', 'orderSN': 'SN6', 'code': '880006', 'lineId': 13, 'stationId': '1', 'realName': '钱六',"
			+ "  'mobile': '13100000006', 'adultCount': 1, 'childCount': 0, 'price': 60, 'hasPay': 2, 'payType': 1,"
			+ "  'collectedBy': 'zhangsan', 'checkState': 1, 'signedBy': 'zhangsan', 'payDate': '2020-01-01'}],"
			+ "'fares': [{'username': 'zhangsan', 'applyTime': '2020-01-01 10:00', 'money': 5}]"
			+ "}";
}
