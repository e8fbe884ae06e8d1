#!/usr/bin/env python3
# A stand-in for the app's web backend (not the real service): it serves the paths the app calls,
# in the formats the app's own parsers read, from stubs/data/ and from what the app posts. The
# pictures its data names (site photos, user photos, products) are plain one-colour PNG placeholders.
# Usage: python3 stubs/server.py PORT   (listens on 127.0.0.1; logs each request; unknown paths 404)
import calendar
import json
import os
import random
import re
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')


def load(name):
	with open(os.path.join(DATA, name), encoding='utf-8') as f:
		return json.load(f)


USERS = load('users.json')
ROOMS = load('rooms.json')  # 房间目录: spaceCount 键 -> 名称、默认长宽、施工项、产品
REPORTS = load('reports.json')
STAGES = ['', '水电巡检', '水电验收', '防水验收', '泥木巡检', '泥木验收', '油漆验收', '竣工阶段']
COUNTS = {}


def log(text):
	print(text, flush=True)


def num(x):
	return int(x) if float(x) == int(x) else x


# 报价: rooms 为 [(名称, 目录键, 长, 宽)]
def quote(rooms):
	kinds = [k for _, k, _, _ in rooms]
	type_string = '%d室%d厅%d厨%d卫' % (sum(kinds.count(k) for k in '345'), sum(kinds.count(k) for k in '12'),
		kinds.count('6'), kinds.count('7'))
	out = []
	for name, k, length, width in rooms:
		cons = []
		for it in ROOMS[k]['items']:
			amount = round(length * width, 2) if it['amount'] == 'area' else it['amount']
			base = {key: it[key] for key in ('stage', 'accessoriesUnitPrice', 'workerUnitPrice', 'unitDescription')}
			cons.append({'amount': num(amount), 'caculatorConstruction': {'name': it['name'], 'caculatorConstructionBase': base}})
		out.append({'name': name, 'length': num(length), 'width': num(width),
			'roomConstructionList': cons, 'roomProductList': ROOMS[k]['products']})
	return {'typeString': type_string, 'rooms': out}


def space_submit(form):
	counts = json.loads(form['planData'])['spaceCount']
	rooms = []
	for k, kind in ROOMS.items():
		for name in kind['names'][:int(counts.get(k, 0))]:
			rooms.append((name, k, kind['length'], kind['width']))
	return quote(rooms)


def size(text):
	if not re.fullmatch(r'[0-9.]+', text):
		raise ValueError(text)
	return float(text)


def edit_room(form):
	data = json.loads(form['roomSize'])
	names = json.loads(data['roomName'])
	lengths = [size(s.strip()) for s in data['roomLength'].strip('[]').split(',')]
	widths = [size(s.strip()) for s in data['roomWidth'].strip('[]').split(',')]
	kind = {name: k for k, v in ROOMS.items() for name in v['names']}
	return quote([(n, kind[n], lengths[i], widths[i]) for i, n in enumerate(names)])


def login(form):
	data = json.loads(form['login'])
	for u in USERS:
		if u['phoneNumber'] == data.get('phoneNumber') and u['password'] == data.get('password'):
			return {key: u[key] for key in ('id', 'name', 'nickname', 'sex', 'locale')}
	return 'fail'


def register(form):
	phone = form.get('mobilephone', '')
	if any(u['phoneNumber'] == phone for u in USERS):
		return 'fail'
	code = str(random.randint(100000, 999999))
	log('SMS code for %s: %s' % (phone, code))
	return code


def present_phone(form):
	phone = str(json.loads(form['countData']).get('phoneNumber', ''))
	return 'success' if re.fullmatch(r'\d{11}', phone) else 'fail'


def count(path):
	COUNTS[path] = COUNTS.get(path, 0) + 1
	log('count %s: %d' % (path, COUNTS[path]))
	return 'success'


def report_list(query):
	try:
		offset = int(parse_qs(query).get('pager.offset', ['0'])[0])
	except ValueError:
		offset = 0
	page = REPORTS['reports'][offset:offset + 6]
	reports = [{k: v for k, v in r.items() if k not in ('rows', 'reportList')} for r in page]
	stage_map = {str(r['id']): sorted({row[1] for row in r['rows']}) for r in page}
	return {'reports': reports, 'stageMap': stage_map}


def day_ms(date):
	return (calendar.timegm(time.strptime(date, '%Y-%m-%d')) + 12 * 3600) * 1000


def checks(stage):
	c = REPORTS['checks'][str(stage)]
	return [x for v in c.values() for x in v] if stage == 7 else c


def timeline(tender):
	for r in REPORTS['reports']:
		if r['tender_id'] == tender:
			first = day_ms(r['rows'][0][2])
			report_map = {}
			for rid, stage, date in r['rows']:
				n = (day_ms(date) - first) // 86400000 + 1
				items = checks(stage)
				report_map.setdefault(date, []).append({'id': rid, 'plan_id': r['caculatorPlan']['id'],
					'dayStr': '第%d天' % n, 'weekStr': '第%d周' % ((n - 1) // 7 + 1), 'stage': stage,
					'allAccords': len(items), 'draftAccords': sum(not x['isAccord'] for x in items), 'time': day_ms(date)})
			return {'reportMap': report_map, 'reportList': r['reportList']}


# 数据中各图片路径 -> 占位图: 一种颜色的 8x8 PNG, 监理照片、用户头像、产品各一色
def png(rgb):
	def chunk(kind, data):
		return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
	pixels = zlib.compress((b'\0' + bytes(rgb) * 8) * 8)
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 8, 8, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', pixels) + chunk(b'IEND', b''))


PHOTO, USER, PRODUCT = png((70, 130, 180)), png((230, 140, 40)), png((80, 160, 80))
PICTURES = {'/photos/users/l/%d.jpg' % u['id']: USER for u in USERS}
for r in REPORTS['reports']:
	PICTURES['/photos/users/l/%d.jpg' % r['user_id']] = USER
	items = [x for _, stage, _ in r['rows'] for x in checks(stage)]
	for name in r['photoNames'] + [n for x in items for n in x['photoNames']]:
		PICTURES['/photos/supervision/m/%d/%s' % (r['tender_id'], name)] = PHOTO
for kind in ROOMS.values():
	for p in kind['products']:
		if p['product']:
			PICTURES['/photos/product/m0/%d/%d.jpg' % (p['product']['user_id'], p['product']['id'])] = PRODUCT


def detail_item(x):
	return {'isAccord': x['isAccord'], 'remark': x['remark'], 'userRemark': x['userRemark'],
		'photoNames': x['photoNames'], 'supervisionReportProgram': {'content': x['content']}}


def stage_detail(report_id):
	keys = ('tender_id', 'degree1', 'degree2', 'degree3', 'degree4',
		'userDegree1', 'userDegree2', 'userDegree3', 'userDegree4', 'userDescription')
	for r in REPORTS['reports']:
		for rid, stage, _ in r['rows']:
			if rid == report_id:
				out = {'stageTitle': STAGES[stage], 'report': {k: r[k] for k in keys}, 'details': []}
				c = REPORTS['checks'][str(stage)]
				if stage == 7:
					out['jungongMap'] = {g: [detail_item(x) for x in v] for g, v in c.items()}
				else:
					out['details'] = [detail_item(x) for x in c]
				return out


POSTS = {
	'/app/login/ajaxsubmit': login,
	'/app/register/submitphonenumber': register,
	'/app/calculator/spacesubmit': space_submit,
	'/app/calculator/editroom': edit_room,
	'/app/calculator': lambda form: count('/app/calculator'),
	'/app/calculator/clickphone': lambda form: count('/app/calculator/clickphone'),
	'/app/register/caculatorRegister': present_phone,
}
FAILED = {'/app/login/ajaxsubmit': 'fail', '/app/register/caculatorRegister': 'fail'}


class Handler(BaseHTTPRequestHandler):

	def log_message(self, fmt, *args):
		log(fmt % args)

	def answer(self, body, kind='text/plain; charset=utf-8'):
		if body is None:
			self.send_error(404)
			return
		text = body if isinstance(body, (str, bytes)) else json.dumps(body, ensure_ascii=False)
		data = text if isinstance(text, bytes) else text.encode('utf-8')
		self.send_response(200)
		self.send_header('Content-Type', kind)
		self.send_header('Content-Length', str(len(data)))
		self.end_headers()
		self.wfile.write(data)

	def do_GET(self):
		url = urlsplit(self.path)
		m = re.fullmatch(r'/app/report/(reportdetail|stagedetail)-(\d+)', url.path)
		if url.path == '/app/report/list-0-0-0':
			self.answer(report_list(url.query))
		elif m:
			self.answer((timeline if m.group(1) == 'reportdetail' else stage_detail)(int(m.group(2))))
		elif url.path in PICTURES:
			self.answer(PICTURES[url.path], 'image/png')
		else:
			self.answer(None)

	def do_POST(self):
		path = urlsplit(self.path).path
		body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
		form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
		if path not in POSTS:
			self.answer(None)
			return
		try:
			self.answer(POSTS[path](form))
		except (KeyError, ValueError, TypeError, AttributeError, IndexError):
			# 字段缺失或不是数字
			self.answer(FAILED.get(path, 'error'))


if __name__ == '__main__':
	server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
	log('stand-in backend on http://127.0.0.1:%s' % sys.argv[1])
	server.serve_forever()
